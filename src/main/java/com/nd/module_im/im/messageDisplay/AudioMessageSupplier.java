/*
 * Turns an audio message into display text: describeAudio yields a localized audio label for an
 * IAudioMessage and the raw message text otherwise, and both the plain and the observable content
 * paths use it. The observable path emits one ready pair whose flag is true, and it colours the
 * whole text when the message is an incoming burn-after-reading one.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.app.factory.women.voice.R;
import com.nd.module_im.common.utils.IMStringUtils;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 语音消息的内容提供器
 */
public class AudioMessageSupplier extends BaseMessageContentSupplier {

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return describeAudio(context, message);
    }

    protected String describeAudio(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }
        String description;
        if (message instanceof IAudioMessage) {
            description = context.getString(R.string.im_chat_audio_message);
        } else {
            description = message.getRawMessage();
        }
        return description;
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getContentObservable(Context context, ISDPMessage message) {
        CharSequence description = describeAudio(context, message);
        // Only incoming burn messages are coloured, and the span runs from index zero to the full
        // length of the description.
        if (!message.isFromSelf() && message.isBurn()) {//阅后即焚
            return Observable.just(Pair.create(true,IMStringUtils.getSpannedContent(context, (String) description, description.length(), R.color.chatlist_shake_color, 0)));
        }
        return Observable.just(Pair.create(true, description));
    }

    @NonNull
    @Override
    public String getContentType() {
        return "audio/xml";
    }
}
