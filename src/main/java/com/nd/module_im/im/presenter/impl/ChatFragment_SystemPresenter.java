/*
 * Presents a chat screen for system or agent conversations, building on the general chat presenter
 * with fewer features. It has no lift support, no bottom menu functions and an AGENT contact
 * cache. It consumes control messages itself and accepts only its own view subtype. onViewAttached
 * must run before deleteHistory, because the dialog and adapter are reached through mView.
 * initConversation resolves or creates the conversation, and broadcasts record the active
 * conversation id globally.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_SystemPresenter;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatFragment_SystemPresenter extends ChatFragmentPresenter implements IChatFragment_SystemPresenter{

    private IChatFragment_SystemPresenter.IView mView;

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        // The attached view must implement the system-chat view interface. The check runs before
        // the cast so a wrong view type fails with this message instead of a bare
        // ClassCastException.
        ParamUtils.checkInstanceOf(view, IChatFragment_SystemPresenter.IView.class, "ChatFragment_SystemPresenter should bind IChatFragment_SystemPresenter.IView.");
        mView = (IChatFragment_SystemPresenter.IView) view;
    }

    @Override
    public boolean isSupportLift() {
        return false;
    }

    @Override
    public void gotoDetail() {

    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.AGENT;
    }

    @Override
    public void initConversation(String args) {
        // args is looked up as an existing conversation id. Only when none is found is one built
        // from the contact id held by the parent presenter.
        mConversation = _IMManager.instance.getConversation(args);

        if (mConversation == null) {
            MessageEntity entity = MessageEntity.getType(mContactId, false);

            // A contact id that maps to no MessageEntity is treated as an app agent, so a
            // conversation is always created here.
            if (entity == null) {
                entity = MessageEntity.APP_AGENT;
            }

            mConversation = entity.getConversation(mContactId);
        }
        // Runs after mConversation is set on both branches, so the parent's follow-up work always
        // sees a conversation.
        afterInitConversation();


    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {

        return new IChatBottomFactory() {
            @NonNull
            @Override
            public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
                // A fresh empty list each time, so this chat type shows no bottom menu functions.
                return new ArrayList<>();
            }
        };
    }

    @Override
    public boolean specialProcess(ISDPMessage sdpMessage) {
        // Control messages are reported as handled here (true) without reaching the parent's
        // handling. All other messages use the parent logic.
        if (sdpMessage instanceof IControlMessage) {
            return true;
        } else {
            return super.specialProcess(sdpMessage);
        }
    }

    @Override
    public void doOnReceiveBroadcast(Intent intent) {
        // 验证目标ID
        if (intent != null) {
            String targetId = intent.getStringExtra("RESULT_CONTACT_ID");
            // A null mContactId accepts any broadcast. Otherwise only a result for this contact
            // updates the global current-conversation id, which may be null if the extra is
            // absent.
            if (mContactId == null || mContactId.equals(targetId)) {
                String convId = intent.getStringExtra("RESULT_CONVERSATION_ID");
                IMGlobalVariable.setCurrChatConversationId(convId);
            }
        }
    }

    @Override
    public void deleteHistory() {
        //清空聊天记录
        new MaterialDialog.Builder(mView.getHostActivity())
                .title(R.string.im_chat_clear_chat_history)
                .content(R.string.im_chat_sure_clear_chat_history)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Playback stops before the messages are deleted, so no audio message
                        // keeps playing after its list entry is gone. The stored messages, the
                        // in-memory list and then the adapter are cleared in that order, so the
                        // refreshed list is empty.
                        AudioRecordManager.stopPlayer();
                        mConversation.deleteAllMessages();
                        mSdpMessages.clear();
                        mView.getAdapter().notifyDataSetChanged();
                        // Drops the load-more indicator, since there is no older history left to
                        // page in.
                        mView.getAdapter().removeMoreProgressBar(true);
                    }
                })
                .show();
    }
}
