/*
 * Opens a chat screen with the contact, conversation, name and group flag as intent extras. For
 * groups in burn-after-reading mode, it opens the separate burn chat screen instead.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.ChatBurnActivity;
import com.nd.module_im.viewInterface.burn.DefaultBurnModeManager;

/**
 * 打开IM的界面
 */
public class ActivityUtil {
    /**
     * Extra keys under which goChatActivity passes its four arguments.
     */
    public static final String KEY_CONTACT_ID = "contact_id";
    public static final String KEY_CONVERSATION_ID = "conversation_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_IS_GROUP = "is_group";

    /**
     * 打开聊天界面
     *
     * @param contactId      聊天对象的uri（群组为群组id），可为空而给会话id
     * @param conversationId 会话id，不知道时为空
     * @param name           聊天对象的名字，不知道时为空
     * @param isGroup        是否群聊（阅后即焚的群聊有自己的界面）
     */
    public static void goChatActivity(Context context, String contactId, String conversationId, String name, boolean isGroup) {
        // The burn mode check runs only for groups, so single chats always open ChatActivity.
        boolean burn = isGroup && new DefaultBurnModeManager(contactId, null).isBurn();
        Intent intent = new Intent(context, burn ? ChatBurnActivity.class : ChatActivity.class)
                .putExtra(KEY_CONTACT_ID, contactId)
                .putExtra(KEY_CONVERSATION_ID, conversationId)
                .putExtra(KEY_NAME, name)
                .putExtra(KEY_IS_GROUP, isGroup);
        if (!(context instanceof Activity)) {
            // Needed when the context is not an Activity, for example an application or service
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
