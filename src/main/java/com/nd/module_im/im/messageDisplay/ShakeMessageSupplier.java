/*
 * Builds the preview text for window-shake control messages, whose content type is ctl/json. For a
 * shake the user sent, it looks up the conversation in the cache, asks the contact cache for the
 * peer's display name and formats the im_chat_shake_me string with it. A shake from the other side
 * becomes a coloured localized string, and anything else shows its raw text. The chat path uses a
 * separate, simpler rule keyed on ControlType.SHAKING.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.app.factory.women.voice.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

/**
 * 窗口抖动的消息内容提供器
 */
public class ShakeMessageSupplier extends BaseMessageContentSupplier {


    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return message.getRawMessage();
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getContentObservable(final Context context, final ISDPMessage message) {
        final Observable<Pair<Boolean, CharSequence>> result;
        if (MessageUtils.isShakeMessage(message)) {
            if (message.isFromSelf()) {
                String senderUri = null;
                // With no cached conversation, no peer URI is known, so the raw message is emitted
                // at once instead of waiting on a name lookup.
                IConversation conversation = ConversationUtils.getConversationFromCache(message.getConversationId());
                if (conversation == null) {
                    return Observable.just(Pair.create(true, message.getRawMessage()));
                }
                senderUri = conversation.getChatterURI();
                result = ContactCacheManagerProxy.getInstance()
                        .getDisplayNameValue(ContactCacheType.USER, senderUri)
                        .map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                            @Override
                            public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                                // The flag in the emitted pair is copied from the first value of
                                // the name lookup, not fixed to true as in the other branches.
                                String name = nameValue.second.toString();
                                return Pair.create(nameValue.first, (CharSequence) context.getString(R.string.im_chat_shake_me, name));
                            }
                        });
            } else {
                String content = context.getString(R.string.im_chat_shake_other);
                // An incoming shake is coloured over its full length, from index zero to
                // content.length().
                return Observable.just(Pair.create(true,
                        IMStringUtils.getSpannedContent(context, content, content.length(), R.color.chatlist_shake_color, 0)));

            }
        } else {
            result = Observable.just(Pair.create(true, message.getRawMessage()));
        }
        return result;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "ctl/json";
    }

    @Override
    public Observable<CharSequence> getContentForChatObservable(Context context, ISDPMessage message) {
        // A null message yields a null Observable rather than an empty one, so callers must check
        // before subscribing.
        if (message == null) {
            return null;
        }

        CharSequence content;
        if (message instanceof IControlMessage) {
            if (((IControlMessage) message).getControlType() == ControlType.SHAKING) {
                content = context.getString(R.string.im_chat_shake);
            } else {
                content = message.getRawMessage();
            }
        } else {
            content = message.getRawMessage();
        }
        return Observable.just(content);
    }

}
