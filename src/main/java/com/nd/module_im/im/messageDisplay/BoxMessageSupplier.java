/*
 * Summarizes Box-standard messages: the plain content is the raw message text, and the
 * recent-conversation and notification paths post-process whatever the base class emits by parsing
 * a summary out of that text with BoxView. If no summary is found, a localized app-message label
 * is shown instead, and recalled messages pass through both paths untouched.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.app.factory.women.voice.R;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

/**
 * 一键查询（Box标准）消息的内容提供者
 */

public class BoxMessageSupplier extends BaseMessageContentSupplier {
    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return describeBox(context, message);
    }

    /**
     * Null stays null; otherwise the raw body is passed on so the summary can be parsed from it
     * later.
     */
    protected String describeBox(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }
        return message.getRawMessage();
    }

    @NonNull
    @Override
    public String getContentType() {
        return "box/xml";
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentForRecentConversationObservable(final Context context, final ISDPMessage
            message, int orientation) {
        // Only the text half of the pair is replaced; the boolean flag from the base class is kept
        // as it came.
        return super.getContentForRecentConversationObservable(context, message, orientation).map(new Func1<Pair<Boolean, CharSequence>,
                Pair<Boolean, CharSequence>>() {
            @Override
            public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                if (!MessageUtils.isRecalledMessage(message)) {//当消息没有撤回（已经被处理了）时，才进行summary的判定
                    String content = booleanCharSequencePair.second.toString();
                    String summary = BoxView.parseMsgSummary(content);
                    // An empty or null summary falls back to the generic app-message string, so an
                    // unparsable body shows that label rather than an empty preview.
                    if (TextUtils.isEmpty(summary)) {
                        summary = context.getString(R.string.im_chat_app_message);
                    }
                    booleanCharSequencePair = Pair.create(booleanCharSequencePair.first, (CharSequence) summary);
                }
                return booleanCharSequencePair;
            }
        });
    }

    @Override
    public Observable<CharSequence> getContentForNotificationObservable(final Context context, final ISDPMessage message) {
        // The summary rule is the same as on the recent-conversation path, applied to the plain
        // text emitted for notifications; a recalled message's base text is returned as is.
        return super.getContentForNotificationObservable(context, message).map(new Func1<CharSequence, CharSequence>() {
            @Override
            public CharSequence call(CharSequence charSequence) {
                if (!MessageUtils.isRecalledMessage(message)) {//当消息没有撤回（已经被处理了）时，才进行summary的判定
                    String content = charSequence.toString();
                    String summary = BoxView.parseMsgSummary(content);
                    if (TextUtils.isEmpty(summary)) {
                        summary = context.getString(R.string.im_chat_app_message);
                    }
                    charSequence = summary;
                }
                return charSequence;
            }
        });

    }
}
