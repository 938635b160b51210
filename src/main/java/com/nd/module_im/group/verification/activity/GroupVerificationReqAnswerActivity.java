package com.nd.module_im.group.verification.activity;

import android.content.Context;

/**
 * 回答问题加群：标题为群的问题，答案由管理员审核
 */
public class GroupVerificationReqAnswerActivity extends GroupVerificationReqMsgVerifyActivity {
    private static final int MAX_ANSWER_LENGTH = 60;

    public static void start(Context context, long gid, String question) {
        start(context, GroupVerificationReqAnswerActivity.class, gid, question);
    }

    @Override
    protected int getMaxLength() {
        return MAX_ANSWER_LENGTH;
    }
}
