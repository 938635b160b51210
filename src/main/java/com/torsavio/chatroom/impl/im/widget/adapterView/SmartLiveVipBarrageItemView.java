/*
 * Renders one VIP barrage message as a row with the sender's avatar and a single line of text
 * built from the message's translation plus optional prefix icons. setData loads the avatar at
 * once, then runs an Rx chain in which the source translates the message and three map steps each
 * prepend one tag: a level badge, then a VIP image, then an anchor image. The finished line
 * therefore reads anchor tag, VIP tag, level badge, message. Level data comes from
 * VLC_Config.providerLevel, the VIP tier from the raw message JSON, and the anchor check from the
 * IGetAnchorId passed to the constructor. The current Subscription is cancelled on each rebind and
 * in destroy.
 */
package com.torsavio.chatroom.impl.im.widget.adapterView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.bean.LiveVipBarrageMsg;
import com.torsavio.chatroom.core.im.msgtype.CustomMessageFactory;
import com.torsavio.chatroom.impl.base.CenterAlignImageSpan;
import com.torsavio.chatroom.impl.im.interfac.IGetAnchorId;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import utils.DisplayUtil;

public class SmartLiveVipBarrageItemView extends LinearLayout {

    private TextView mTv_message;
    private ImageView mIv_userHead;
    private Subscription mSetTextSub;
    /**
     * Supplies the current anchor's id for the owner tag; it may be null, in which case no owner
     * tag is drawn.
     */
    private IGetAnchorId iGetAnchorId;

    public SmartLiveVipBarrageItemView(Context context,IGetAnchorId iGetAnchorId) {
        super(context);
        this.iGetAnchorId =iGetAnchorId;
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_chat_room_item_vip_barrage, this, true);

        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);

        mIv_userHead = (ImageView) findViewById(R.id.iv_userhead);
        mTv_message = (TextView) findViewById(R.id.tv_message);
        mTv_message.setMovementMethod(LinkMovementMethod.getInstance()); //用以支持textview里面的span
    }


    /**
     * Only ICustomMessage is handled; other types cancel the previous pipeline and leave both
     * avatar and text as they were.
     */
    public void setData(final ISDPMessage message, final ChatFragmentAttr chatFragmentAttr, final CustomMessageFactory customMesageFactory) {

        if (RxJavaUtils.isSubscribed(mSetTextSub))
            mSetTextSub.unsubscribe();

        if (message instanceof ICustomMessage) {
            // uid serves as the avatar key and the key into the level data, and it is compared
            // with the anchor id in the third map.
            final String uid = customMesageFactory.getVipBarrageSender(message);
            // The avatar request starts here, outside the Rx chain, so cancelling mSetTextSub does
            // not cancel it.
            NDAvatarLoader.with(getContext()).uid(uid).into(mIv_userHead);

            // In RxJava 1 the subscribeOn nearest the source decides where it runs, so translate
            // and the three maps execute on Schedulers.io; the later subscribeOn calls do not move
            // them.
            mSetTextSub = Observable.create(new Observable.OnSubscribe<CharSequence>() {
                @Override
                public void call(Subscriber<? super CharSequence> subscriber) {
                    CharSequence sequence = customMesageFactory.translate(getContext(), message, 0, false);
                    subscriber.onNext(sequence);
                }
            })
                    .subscribeOn(Schedulers.io())

                    //插入等级图标
                    .map(new Func1<CharSequence, CharSequence>() {
                        @Override
                        public CharSequence call(CharSequence charSequence) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();

                            //插入等级图标
                            try {
                                // The level store is looked up with a JSON list holding only the
                                // uid, while the returned JSON object is read with the bare uid as
                                // its key.
                                String key = JsonUtils.list2jsonStr(Arrays.asList(uid));
                                String json = VLC_Config.providerLevel.getString(key);
                                // No stored level data means no badge at all, not a default badge;
                                // the default level below applies only when data exists but lacks
                                // a usable level for this user.
                                if(!TextUtils.isEmpty(json)) {
                                    Map map = JsonUtils.json2map(json);
                                    Map levelInfo = (Map) map.get(uid);
                                    String level;
                                    // A missing entry, a missing level, or a level that prints as
                                    // empty all fall back to VLC_Config.MIN_EXP_LEVEL; a level of
                                    // 3 becomes the badge text "Lv3".
                                    if (levelInfo == null || levelInfo.get("level") == null || TextUtils.isEmpty("" + levelInfo.get("level")))
                                        level = "" + VLC_Config.MIN_EXP_LEVEL;
                                    else {
                                        level = String.valueOf(levelInfo.get("level"));
                                    }

                                    //插入等级图片
                                    SpannableString lv_ = new SpannableString("Lv" + level);
                                    // The span is built from the same "Lv" + level text it covers
                                    // and is set across that text's whole length.
                                    IconTextSpan iconTextSpan = new IconTextSpan(getContext(), R.color.color6, R.color.color7, lv_.toString(), 16, 12);
                                    lv_.setSpan(iconTextSpan, 0, lv_.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    //文字+图片
                                    if (VLC_Config.IF_SHOW_GRADE == 1)
                                        builder.append(lv_);
                                }
                            } catch (IOException e) {
                                // Only IOException is handled here. A runtime failure, such as a
                                // non-map entry for uid, reaches onError, and the message text is
                                // cleared.
                                e.printStackTrace();
                            }

                            // The badge, when added, directly precedes the message with no space,
                            // unlike the VIP and anchor tags, which each append a space after
                            // themselves.
                            builder.append(charSequence);
                            return builder;
                        }
                    })
                    .subscribeOn(Schedulers.io())

                    //插入VIP图标
                    .map(new Func1<CharSequence, CharSequence>() {
                        @Override
                        public CharSequence call(CharSequence charSequence) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();

                            int vip = 0;
                            try {
                                // The VIP tier comes from re-parsing the raw message; any
                                // exception while parsing or reading the level leaves vip at 0,
                                // which matches no case and so adds no VIP tag.
                                LiveVipBarrageMsg liveVipBarrageMsg = new JackJsonParser().parseObject(message.getRawMessage(), LiveVipBarrageMsg.class);
                                vip = liveVipBarrageMsg.getMessage().getVip_level();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Drawable drawable = null;
                            // Only tiers 1 through 5 have images; 0, negative or higher values
                            // leave drawable null.
                            switch (vip) {
                                case 1:
                                    drawable = getResources().getDrawable(R.drawable.live_icon_tag_vip1);
                                    break;
                                case 2:
                                    drawable = getResources().getDrawable(R.drawable.live_icon_tag_vip2);
                                    break;
                                case 3:
                                    drawable = getResources().getDrawable(R.drawable.live_icon_tag_vip3);
                                    break;
                                case 4:
                                    drawable = getResources().getDrawable(R.drawable.live_icon_tag_vip4);
                                    break;
                                case 5:
                                    drawable = getResources().getDrawable(R.drawable.live_icon_tag_vip5);
                                    break;
                            }

                            if (drawable != null) {
                                // The VIP image is sized to 32 by 16 dp, converted to pixels for
                                // this device, twice as wide as the 16 by 16 dp anchor tag.
                                drawable.setBounds(0, 0, DisplayUtil.dip2px(getContext(), 32), DisplayUtil.dip2px(getContext(), 16));
                                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                                SpannableString vip_ = new SpannableString("[vip]");
                                vip_.setSpan(imageSpan, 0, vip_.length(), 1);

                                // The image is still loaded and sized when IF_SHOW_VIP is not 1,
                                // but nothing is appended, so this config flag alone decides
                                // whether the VIP tag shows.
                                if (VLC_Config.IF_SHOW_VIP == 1) {
                                    builder.append(vip_);
                                    builder.append(" ");
                                }
                            }

                            builder.append(charSequence);
                            return builder;
                        }
                    })

                    //插入MC图标
                    .map(new Func1<CharSequence, CharSequence>() {
                            @Override
                            public CharSequence call(CharSequence charSequence) {
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                Drawable drawable = null;
                                // The owner tag has no config flag; it appears only when an anchor
                                // provider exists, its id is non-empty and the id equals this
                                // message's uid.
                                if (iGetAnchorId != null && !TextUtils.isEmpty(iGetAnchorId.getAnchorId()) && iGetAnchorId.getAnchorId().equals(uid))
                                    drawable = getResources().getDrawable(R.drawable.live_icon_tag_owner);

                                if (drawable != null) {
                                    drawable.setBounds(0, 0, DisplayUtil.dip2px(getContext(), 16), DisplayUtil.dip2px(getContext(), 16));
                                    CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                                    SpannableString spannableString = new SpannableString("[A]");
                                    spannableString.setSpan(imageSpan, 0, spannableString.length(), 1);

                                    builder.append(spannableString);
                                    builder.append(" ");
                                }

                                builder.append(charSequence);
                                return builder;
                            }
                        }
                    )

                    .subscribeOn(Schedulers.io())

                    .compose(RxJavaUtils.<CharSequence>applyDefaultSchedulers())
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Errors clear the TextView, so it never shows an earlier message's text.
                        @Override
                        public void onError(Throwable e) {
                            if (mTv_message != null)
                                mTv_message.setText("");
                        }

                        @Override
                        public void onNext(CharSequence charSequence) {
                            // The message color is reapplied on every onNext, so a rebound view
                            // picks up the color from the ChatFragmentAttr passed to the latest
                            // setData.
                            if (mTv_message != null) {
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
     * Cancels a pending text pipeline; the avatar load started in setData is not affected.
     */
    public void destroy() {
        if (null != mSetTextSub)
            mSetTextSub.unsubscribe();
    }
}
