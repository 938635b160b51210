/*
 * Shows a join-strategy password parameter as a single masked row.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.content.Context;
import android.text.InputType;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamPasswd;

public class ParamPasswordView extends ParamBaseView {

    public ParamPasswordView(Context context) {
        super(context);
    }

    @Override
    protected void bindData(IParam param) {
        // The text class combined with the password variation masks the characters. The parameter
        // must be a ParamPasswd, or the cast throws.
        addField(R.string.im_chat_group_join_param_password, ((ParamPasswd) param).getPassword(),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
