/*
 * Shows a question-and-answer join parameter as two plain text rows.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.content.Context;
import android.text.InputType;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQA;

public class ParamQuestionAndAnswerView extends ParamBaseView {

    public ParamQuestionAndAnswerView(Context context) {
        super(context);
    }

    @Override
    protected void bindData(IParam param) {
        // Rows appear in the order they are added, so the question sits above the answer. Both
        // rows read from the same ParamQA cast.
        addField(R.string.im_chat_group_join_param_question, ((ParamQA) param).getQuestion(), InputType.TYPE_CLASS_TEXT);
        addField(R.string.im_chat_group_join_param_answer, ((ParamQA) param).getAnswer(), InputType.TYPE_CLASS_TEXT);
    }
}
