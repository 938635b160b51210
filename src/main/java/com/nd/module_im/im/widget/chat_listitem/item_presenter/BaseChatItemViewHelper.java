/*
 * Binds the parts every chat message row shares: the sender avatar, the sender name in group
 * chats, and the sending and failed markers. It also passes avatar taps and long presses to
 * listeners. The constructor installs the avatar listeners once, and they report whatever message
 * setData stored last. Each setData call cancels the previous name lookup before starting a new
 * one, and destroy cancels a pending lookup so it stops writing into the name view.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 消息子项的共同部分：发送者头像、群聊中发送者的名字、发送中与发送失败的状态，头像的点击与长按
 */
public class BaseChatItemViewHelper {
    /**
     * 点击消息发送者的头像
     */
    public interface HeadClickListener {
        void onClick(View v, ISDPMessage isdpMessage);
    }

    private final ImageView mIvHead;
    private final TextView mTvName;
    private final View mSending;
    private final View mSendFail;
    /**
     * Message from the last setData call. It is null until then, and both avatar listeners do
     * nothing while it is null.
     */
    private ISDPMessage mMessage;
    private HeadClickListener mHeadClickListener;
    private IChatItemHeadLongClick mHeadLongClick;
    /**
     * Pending display-name lookup that writes into mTvName. It is replaced on each setData call
     * and cleared by destroy.
     */
    private Subscription mNameSub;

    /**
     * @param name 发送者名字，没有时为null
     */
    public BaseChatItemViewHelper(ImageView head, TextView name, View sending, View sendFail) {
        mIvHead = head;
        mTvName = name;
        mSending = sending;
        mSendFail = sendFail;
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHeadClickListener != null && mMessage != null) {
                    mHeadClickListener.onClick(v, mMessage);
                }
            }
        });
        mIvHead.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false marks the long press as not consumed, so the press can still end
                // as a normal click.
                if (mHeadLongClick == null || mMessage == null) {
                    return false;
                }
                mHeadLongClick.onHeadLongClick(v, mMessage);
                return true;
            }
        });
    }

    public void setHeadClickListener(HeadClickListener listener) {
        mHeadClickListener = listener;
    }

    public void setHeadLongClick(IChatItemHeadLongClick headLongClick) {
        mHeadLongClick = headLongClick;
    }

    /**
     * The constructor's setOnClickListener made the avatar clickable; passing false here stops
     * taps from reaching the click listener.
     */
    public void setHeadClickable(boolean clickable) {
        mIvHead.setClickable(clickable);
    }

    public void setData(ISDPMessage message) {
        mMessage = message;
        // The avatar is loaded by sender id, with the entity type derived from that same sender.
        AvatarManger.instance.displayAvatar(MessageEntity.getType(message.getSender(), false), message.getSender(), mIvHead, true);
        MessageStatus status = message.getStatus();
        // At most one marker shows: SEND_SENDING shows mSending, SEND_FAIL shows mSendFail, and
        // any other status hides both.
        mSending.setVisibility(status == MessageStatus.SEND_SENDING ? View.VISIBLE : View.GONE);
        mSendFail.setVisibility(status == MessageStatus.SEND_FAIL ? View.VISIBLE : View.GONE);
        // Cancels the lookup started for the row's previous message, so a late result cannot
        // overwrite this message's name.
        destroy();
        // The name shows only for group messages from other users. Own messages and non-group
        // messages hide it, and a null name view skips this step entirely.
        if (mTvName != null && !message.isFromSelf() && MessageUtils.isGroupMessage(message)) {
            mTvName.setVisibility(View.VISIBLE);
            // The raw sender id is shown at once and replaced when the cached display name
            // arrives.
            mTvName.setText(message.getSender());
            mNameSub = ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, message.getSender())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence name) {
                            mTvName.setText(name);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On error the trace is printed and the sender id stays as the shown
                            // name.
                            throwable.printStackTrace();
                        }
                    });
        } else if (mTvName != null) {
            mTvName.setVisibility(View.GONE);
        }
    }

    /**
     * Can be called any number of times; after the first call it does nothing until setData starts
     * another lookup.
     */
    public void destroy() {
        if (mNameSub != null) {
            mNameSub.unsubscribe();
            mNameSub = null;
        }
    }
}
