package com.nd.module_im.group.activity;

/**
 * 发起群聊（不用高级入群验证时）：选好成员后建群
 */
public final class CreateOldGroupJoinActivity {
    private CreateOldGroupJoinActivity() {
    }

    public static class CreateOldGroupJoinAction extends CreateGroupJoinActivity.CreateGroupJoinAction {
    }
}
