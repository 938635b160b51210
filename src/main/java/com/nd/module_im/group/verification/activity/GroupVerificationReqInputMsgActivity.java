package com.nd.module_im.group.verification.activity;

import android.content.Context;

/**
 * 正确回答问题加群：标题为群的问题，答对即入群
 */
public class GroupVerificationReqInputMsgActivity extends GroupVerificationReqMsgVerifyActivity {
    private static final int MAX_ANSWER_LENGTH = 60;

    public static void start(Context context, long gid, String question) {
        start(context, GroupVerificationReqInputMsgActivity.class, gid, question);
    }

    @Override
    protected int getMaxLength() {
        return MAX_ANSWER_LENGTH;
    }
}
