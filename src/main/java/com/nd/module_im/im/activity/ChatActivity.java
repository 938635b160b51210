/*
 * Hosts one chat screen and chooses which chat fragment class to show from the intent extras.
 * onCreate reads the contact id, conversation id, name and group flag, and fills a missing contact
 * from the conversation. It then reuses a fragment already in the container, or creates one
 * through newFragment and adds it. Activity results, chat errors and burn-mode switches all come
 * back through this activity. A burn-mode switch relaunches the chat with the same extras and
 * finishes this instance.
 */
package com.nd.module_im.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_Psp;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.viewInterface.burn.DefaultBurnModeManager;
import com.nd.module_im.viewInterface.burn.IBurnModeManager;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 聊天界面：个人为ChatFragment，群组为ChatFragment_Group（阅后即焚时ChatFragment_BurnMsgGroup），
 * 公众号为ChatFragment_Psp，各助手为ChatFragment_System
 */
public class ChatActivity extends BaseIMCompatActivity implements ChatFragment.ChatUIInterface, IBurnModeManager.BurnCallback {
    private ChatFragment mFragment;
    private String mContactId;
    private String mConversationId;
    private String mName;
    private boolean mIsGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_chat);
        mContactId = getIntent().getStringExtra(ActivityUtil.KEY_CONTACT_ID);
        mConversationId = getIntent().getStringExtra(ActivityUtil.KEY_CONVERSATION_ID);
        mName = getIntent().getStringExtra(ActivityUtil.KEY_NAME);
        mIsGroup = getIntent().getBooleanExtra(ActivityUtil.KEY_IS_GROUP, false);
        IConversation conversation = _IMManager.instance.getConversation(mConversationId);
        // The conversation supplies the contact id only when none was passed. In that case the
        // group flag is also taken from the conversation's entity type, overriding the extra.
        if (TextUtils.isEmpty(mContactId) && conversation != null) {
            mContactId = conversation.getChatterURI();
            mIsGroup = conversation.getEntityGroupType() == EntityGroupType.GROUP;
        }
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // rather than adding a second one on top.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_chat_container);
        if (fragment instanceof ChatFragment) {
            mFragment = (ChatFragment) fragment;
            return;
        }
        mFragment = newFragment();
        // Arguments are attached before the add transaction commits, so the fragment has them when
        // its own lifecycle starts.
        mFragment.setArguments(ChatFragment.arguments(mContactId, mConversationId, mName));
        getSupportFragmentManager().beginTransaction().add(R.id.fl_chat_container, mFragment).commit();
    }

    /**
     * For a group, the burn-after-reading fragment is chosen when the burn manager reports burn
     * mode for this contact, otherwise the normal group fragment. For anything else, the contact
     * id decides: a person gets the plain fragment, a public number gets the public-account
     * fragment, and every other entity falls through to the system fragment.
     */
    private ChatFragment newFragment() {
        if (mIsGroup) {
            return new DefaultBurnModeManager(mContactId, this).isBurn() ? new ChatFragment_BurnMsgGroup() : new ChatFragment_Group();
        }
        MessageEntity entity = MessageEntity.getType(mContactId, false);
        if (entity == MessageEntity.PERSON) {
            return new ChatFragment();
        }
        return entity == MessageEntity.PUBLIC_NUMBER ? new ChatFragment_Psp() : new ChatFragment_System();
    }

    public ChatFragment getFragment() {
        return mFragment;
    }

    /**
     * 输入栏功能（相册、拍照等）由本界面发起，其结果交给聊天界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes with any of the upper sixteen bits set are skipped. The support library
        // packs fragment-started requests into those bits and routes them itself through super, so
        // only activity-level codes such as 0x0003 reach the fragment here.
        if ((requestCode & 0xffff0000) == 0) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onChatError() {
        ToastUtils.display(this, R.string.im_chat_error);
        // Finishing after the toast closes the chat instead of leaving it open after the error.
        finish();
    }

    @Override
    public void resetActivity(boolean isBurn) {
        // Starting a new chat activity with the same extras makes newFragment run again, so the
        // burn state now in effect picks the fragment.
        ActivityUtil.goChatActivity(this, mContactId, mConversationId, mName, mIsGroup);
        finish();
    }
}
