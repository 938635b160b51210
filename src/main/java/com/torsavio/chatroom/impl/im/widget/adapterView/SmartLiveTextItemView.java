/*
 * Renders one text chat message as a single styled line: a clickable, colored sender name followed
 * by the message converted to spannable text by the supplied CustomMessageFactory. setData takes
 * the display name from a JSON sender header carried on the message or, failing that, from
 * NameCache keyed by the sender URI. It builds the spans inside an Rx map step and writes the
 * result to the TextView in the subscriber. The only mutable state is the current Subscription,
 * which setData cancels before each rebind and destroy cancels when the row is discarded.
 */
package com.torsavio.chatroom.impl.im.widget.adapterView;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.msgheader.LiveSenderMessageHeader;
import com.torsavio.chatroom.core.im.msgtype.CustomMessageFactory;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class SmartLiveTextItemView extends LinearLayout {

    private TextView mTv_message;
    /**
     * Holds only the latest name-and-text pipeline; cancelling or replacing it is what keeps an
     * earlier message's result from landing in this view after it has been bound to another
     * message.
     */
    private Subscription mSetTextSub;

    public SmartLiveTextItemView(Context context) {
        super(context);
        initView();

    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_chat_room_item_text, this, true);

        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);

        mTv_message = (TextView) findViewById(R.id.tv_message);
        mTv_message.setMovementMethod(LinkMovementMethod.getInstance()); //用以支持textview里面的span
    }


    /**
     * Accepts any ISDPMessage but acts only on ITextMessage; for any other type the previous
     * subscription is still cancelled and the TextView keeps whatever text it last showed. The
     * name source is chosen once, header first and NameCache second, never both, because the
     * header branch returns after subscribing.
     */
    public void setData(final ISDPMessage message, final ChatFragmentAttr chatFragmentAttr, final CustomMessageFactory customMesageFactory) {

        // Cancel before rebinding: without this, a slow lookup started for the previous message
        // could finish later and overwrite this message's text.
        if (RxJavaUtils.isSubscribed(mSetTextSub))
            mSetTextSub.unsubscribe();

        if (message instanceof ITextMessage) {
            // The sender URI is captured for both the NameCache lookup and the click handler, so a
            // click reports the sender of the message that was bound when the text was built.
            final String uri = message.getSender();



            // A present, non-empty header string is parsed as a JSON object with user_id,
            // nick_name and real_name keys; a null header or empty string goes straight to the
            // NameCache lookup.
            LiveSenderMessageHeader senderHeader = message.getHeader(LiveSenderMessageHeader.class);
            if(senderHeader !=null){
                String senderStr = senderHeader.getHeaderString();
                if(!TextUtils.isEmpty(senderStr)){
                    try {
                        Map senderMap = JsonUtils.json2map(senderStr);
                        // Name choice: nick_name if non-empty, else real_name if non-empty, else
                        // user_id; for example {user_id: "u1", nick_name: "", real_name: "R"}
                        // yields "R". If any of the three keys is absent, get returns null and
                        // toString throws, the catch below logs it, and control falls through to
                        // NameCache.
                        String resultSender = senderMap.get("user_id").toString();
                        if(!TextUtils.isEmpty(senderMap.get("nick_name").toString())) {
                            resultSender = senderMap.get("nick_name").toString();
                        } else if(!TextUtils.isEmpty(senderMap.get("real_name").toString())) {
                            resultSender = senderMap.get("real_name").toString();
                        }

                        // If all three values are empty, resultSender is empty and the code falls
                        // through to the NameCache path instead of showing a blank name.
                        if(!TextUtils.isEmpty(resultSender)){
                            // The name is already known, so Observable.just only wraps it to reuse
                            // the same span-building map and scheduler handling as the NameCache
                            // path.
                            mSetTextSub =Observable.just(resultSender).map(new Func1<String, CharSequence>() {
                                @Override
                                public CharSequence call(String s) {

                                    //name
                                    String userName = s;
                                    // The string resource is used as a format string with the name
                                    // as its only argument; everything it produces, including any
                                    // separator, counts as the name part for the spans below.
                                    userName = String.format(getContext().getString(R.string.smart_chat_room_item_message), userName);

                                    //message
                                    CharSequence spannableMsg = customMesageFactory.translate(getContext(), message, (int) mTv_message.getTextSize(), true);
                                    // translate receives the TextView's text size as read when the
                                    // map runs; the message text is appended directly after the
                                    // formatted name with nothing between them.
                                    SpannableStringBuilder SpannableStringBuilder = new SpannableStringBuilder();
                                    SpannableStringBuilder.append(userName).append(spannableMsg);

                                    //昵称颜色
                                    int listNameTextColorRes = chatFragmentAttr.getListNameTextColorRes(getContext());
                                    ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(listNameTextColorRes);
                                    // Both spans cover exactly [0, userName.length()); for a
                                    // formatted name of 6 characters they cover indices 0 to 5 and
                                    // the message starts at index 6. EXCLUSIVE_EXCLUSIVE keeps
                                    // text inserted at either edge outside the span.
                                    SpannableStringBuilder.setSpan(nameColorSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    //昵称clickable
                                    ClickableSpan nameClickableSpan = new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            SmartLiveChatRoomEngine.notifyClickPersonName(getContext(), uri);
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setUnderlineText(false);// 去除下划线
                                        }
                                    };
                                    // The click only registers because initView installed
                                    // LinkMovementMethod; without it the ClickableSpan would be
                                    // drawn but taps would not reach onClick.
                                    SpannableStringBuilder.setSpan(nameClickableSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    return SpannableStringBuilder;
                                }
                            })
                                    .compose(RxJavaUtils.<CharSequence>applyDefaultSchedulers())
                                    .subscribe(new Subscriber<CharSequence>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        // On error the TextView is cleared, so a reused row does
                                        // not keep showing an earlier message.
                                        @Override
                                        public void onError(Throwable e) {
                                            if(mTv_message !=null) {
                                                mTv_message.setText("");
                                            }
                                        }

                                        @Override
                                        public void onNext(CharSequence charSequence) {
                                            if(mTv_message !=null) {
                                                mTv_message.setText(charSequence);

                                                //消息颜色
                                                int textColor = chatFragmentAttr.getListMsgTextColorRes(getContext());
                                                // The message color is applied to the whole TextView
                                                // after setText; the name keeps its own color
                                                // because its ForegroundColorSpan overrides the
                                                // view's text color for that range.
                                                mTv_message.setTextColor(textColor);
                                            }
                                        }
                                    });
                            // Returning here prevents the NameCache subscription below from
                            // replacing mSetTextSub and racing this one for the same TextView.
                            return ;
                        }
                    } catch (Exception e) {
                        // Only the JSON parsing and name selection above are inside this try;
                        // failures inside the Rx chain go to the subscriber's onError instead.
                        e.printStackTrace();
                    }
                }
            }

            // Fallback path: NameCache resolves the display name for the sender URI; the map and
            // subscriber mirror the header branch, so a change to the line format must be made in
            // both places.
            mSetTextSub = NameCache.instance.getUserNameObservable(uri)
                    .map(new Func1<String, CharSequence>() {
                        @Override
                        public CharSequence call(String s) {
                            //name
                            String userName = s;
                            userName = String.format(getContext().getString(R.string.smart_chat_room_item_message), userName);

                            //message
                            CharSequence spannableMsg = customMesageFactory.translate(getContext(), message, (int) mTv_message.getTextSize(), true);
                            SpannableStringBuilder SpannableStringBuilder = new SpannableStringBuilder();
                            SpannableStringBuilder.append(userName).append(spannableMsg);

                            //昵称颜色
                            int listNameTextColorRes = chatFragmentAttr.getListNameTextColorRes(getContext());
                            ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(listNameTextColorRes);
                            SpannableStringBuilder.setSpan(nameColorSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            //昵称clickable
                            ClickableSpan nameClickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    SmartLiveChatRoomEngine.notifyClickPersonName(getContext(), uri);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);// 去除下划线
                                }
                            };
                            SpannableStringBuilder.setSpan(nameClickableSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            return SpannableStringBuilder;
                        }
                    })
                    .compose(RxJavaUtils.<CharSequence>applyDefaultSchedulers())
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if(mTv_message !=null) {
                                mTv_message.setText("");
                            }
                        }

                        @Override
                        public void onNext(CharSequence charSequence) {

                            if(mTv_message !=null) {
                                mTv_message.setText(charSequence);

                                //消息颜色
                                int textColor = chatFragmentAttr.getListMsgTextColorRes(getContext());
                                mTv_message.setTextColor(textColor);
                            }
                        }
                    });
        }
    }

    /**
     * Call when the view is discarded; it cancels a pending pipeline so no later result is written
     * to this view. mSetTextSub stays non-null afterwards, and setData can still be called again.
     */
    public void destroy() {
        if (null != mSetTextSub)
            mSetTextSub.unsubscribe();
    }
}
