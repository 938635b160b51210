/*
 * Text content of a chat item. The text comes asynchronously from the content supplier for the
 * message's content type and is set on the main thread. Links in it are clickable, and the font
 * size comes from the font preference. Each bind cancels the previous subscription and blanks the
 * text first, so a reused item never shows the old message's content. destroy cancels the last
 * subscription.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.android.common.res.FontPref;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 文字消息，及其他以文字显示的消息（内容取自其内容提供者，其中的链接可点），字号随设置
 */
public class ChatItemView_Text extends ChatItemView_Base {
    private TextView mTvText;
    private Subscription mContentSub;

    public ChatItemView_Text(Context context, boolean isSelf) {
        super(context, isSelf);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        mTvText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.im_chat_list_item_text, parent, false);
        // The pixel size is read once when the view is created, so a later change to the
        // preference affects only newly created items.
        mTvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontPref.getSizeByLevel(getContext(), FontPref.getFontStyle(),
                R.styleable.FontSize_font_medium));
        // Without this movement method, ClickableSpans in the content would not react to taps.
        mTvText.setMovementMethod(LinkMovementMethod.getInstance());
        return mTvText;
    }

    @Override
    protected void bindContent(@NonNull ISDPMessage message) {
        // Cancelling first stops a late result for the previously bound message from overwriting
        // this one.
        unsubscribe();
        // The text stays blank until the supplier delivers.
        mTvText.setText(null);
        mContentSub = MessageUtils.getContentSupplier(message.getContentType()).getContentForChatObservable(getContext(), message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence text) {
                        mTvText.setText(text);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    protected boolean isCopyable() {
        // Copy is offered only for real text messages, even though other kinds are also shown as
        // text here.
        return getData() instanceof ITextMessage;
    }

    private void unsubscribe() {
        if (mContentSub != null) {
            mContentSub.unsubscribe();
            mContentSub = null;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The helper is released first, then the content subscription is cancelled.
        unsubscribe();
    }
}
