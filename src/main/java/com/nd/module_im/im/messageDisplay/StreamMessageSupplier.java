/*
 * Builds the preview for stream transfer messages, which carry a file name, a type and a
 * timestamp. For the user's own sends the text includes the peer's display name, so that branch
 * looks up the cached conversation and maps an asynchronous contact-cache lookup. Incoming streams
 * are formatted at once. Type 0 selects the file strings and any other type selects the folder
 * strings, while non-stream messages show their raw text.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.app.factory.women.voice.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.ConversationUtils;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IStreamMessage;

import rx.Observable;
import rx.functions.Func1;

/**
 * 文件消息的内容提供器
 */
public class StreamMessageSupplier extends BaseMessageContentSupplier {


    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return describeStream(context, message);
    }

    /**
     * It expects a non-null message, since it calls getRawMessage directly.
     */
    protected String describeStream(Context context, ISDPMessage message) {
        return message.getRawMessage();
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getContentObservable(final Context context,
                                                                           final ISDPMessage message) {
        final Observable<Pair<Boolean, CharSequence>> result;


        // A null message emits an empty string with flag true rather than null.
        if (message == null) {
            return Observable.just(Pair.create(true, ""));
        }
        if (message instanceof IStreamMessage) {
            final IStreamMessage stream = (IStreamMessage) message;
            // 消息时间的高32位为秒数
            final String timeString = TimeUtils.getTimeString((message.getTime() >> 32) * 1000L);
            if (message.isFromSelf()) {
                String senderUri = null;
                IConversation conversation = ConversationUtils.getConversationFromCache(message.getConversationId());
                // Without a cached conversation there is no peer URI, so the raw message is used
                // in place of the formatted text.
                if (conversation == null) {
                    result = Observable.just(Pair.create(true, message.getRawMessage()));
                } else {
                    senderUri = conversation.getChatterURI();
                    result = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, senderUri).map
                            (new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                        @Override
                        public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                            String name = nameValue.second.toString();
                            // The strings take the time, the peer's name and the file name in that
                            // order, and the flag comes from the name lookup.
                            return stream.getType() == 0 ?
                                    Pair.create(nameValue.first, (CharSequence) context.getString(R.string
                                            .im_chat_file_received_other, timeString, name, (stream).getFileName())) :
                                    Pair.create(nameValue.first, (CharSequence) context.getString(R.string
                                            .im_chat_folder_received_other, timeString, name, ((IStreamMessage)
                                            message).getFileName()));
                        }
                    });
                }
            } else {
                // Incoming streams need no name lookup, so the string is built at once from the
                // time and the file name.
                if (stream.getType() == 0) {
                    result = Observable.just(Pair.create(true, (CharSequence) context.getString(R.string.im_chat_file_received,
                            timeString, ((IStreamMessage) message).getFileName())));
                } else {
                    result = Observable.just(Pair.create(true, (CharSequence) context.getString(R.string.im_chat_folder_received, timeString,
                            ((IStreamMessage) message).getFileName())));
                }
            }
        } else {
            result = Observable.just(Pair.create(true, message.getRawMessage()));
        }
        return result;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "stream/xml";
    }
}
