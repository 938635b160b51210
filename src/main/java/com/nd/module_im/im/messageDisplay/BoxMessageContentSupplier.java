/*
 * Turns box-type messages into display text: the chat view gets the raw message unchanged, while
 * the recent-conversation list and notifications replace it with a summary that BoxView parses
 * from that raw content. The two summary paths reuse the base class's observables and only
 * post-process their output. Recalled messages pass through untouched, and an empty parsed summary
 * falls back to a generic app-message string.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

public class BoxMessageContentSupplier extends BaseMessageContentSupplier {
    @Override
    protected String getContent (Context context , ISDPMessage message) {
        // A null message yields null content rather than an exception.
        return message == null ? null : message.getRawMessage();
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getContentObservable(final Context context , ISDPMessage message) {
        // Emits exactly one pair whose flag is true and whose text is the raw message,
        // synchronously and with no parsing.
        return Observable.just(Pair.create(true , (CharSequence)getContent(context , message)));
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentForRecentConversationObservable (final Context context , ISDPMessage message, int textContentMaxLength) {
        return super.getContentForRecentConversationObservable(context, message, textContentMaxLength).map(new Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>>() {
            @Override
            public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                // Recalled messages keep whatever text the base class produced, since a recalled
                // message has no box body to summarize. Otherwise the text is parsed, and an empty
                // or null summary becomes the im_chat_app_message string, so the list row is never
                // blank.
                if (!MessageUtils.isRecalledMessage(message)) {
                    String summary = BoxView.parseMsgSummary(booleanCharSequencePair.second.toString());
                    if (TextUtils.isEmpty(summary)) {
                        summary = context.getString(R.string.im_chat_app_message);
                    }
                    // The flag from the base pair is carried over; only the text is replaced by
                    // the summary.
                    booleanCharSequencePair = Pair.create(booleanCharSequencePair.first, summary);
                }
                return booleanCharSequencePair;
            }
        });
    }

    @Override
    public Observable<CharSequence> getContentForNotificationObservable (final Context context , ISDPMessage message) {
        return super.getContentForNotificationObservable(context, message).map(new Func1<CharSequence, CharSequence>() {
            @Override
            public CharSequence call(CharSequence charSequence) {
                // Same rule as the recent-conversation path: skip recalled messages, parse the
                // summary, and fall back to the app-message string when it is empty.
                if (!MessageUtils.isRecalledMessage(message)) {
                    String summary = BoxView.parseMsgSummary(charSequence.toString());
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
