/*
 * Shows a department join parameter as a single text row with the department label.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.content.Context;
import android.text.InputType;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamDepartment;

public class ParamTextView extends ParamBaseView {

    public ParamTextView(Context context) {
        super(context);
    }

    @Override
    protected void bindData(IParam param) {
        // The value comes from ParamDepartment.getName, so any other parameter type fails the
        // cast.
        addField(R.string.im_chat_group_join_param_department, ((ParamDepartment) param).getName(), InputType.TYPE_CLASS_TEXT);
    }
}
