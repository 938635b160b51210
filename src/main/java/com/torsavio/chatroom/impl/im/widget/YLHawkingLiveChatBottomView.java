/*
 * Builds the chat input bar of a live chat room: a text box, an emotion panel, a send button and a
 * VIP barrage toggle, laid out from an XML layout and restyled for portrait or landscape. The
 * constructor inflates the views, wires click, touch and text listeners, and adds a length filter
 * to the text box. Clicks are routed through one onClick, which toggles the emotion panel against
 * the soft keyboard, checks and rate-limits sending before handing the text to a
 * SendMessageOnClickListener, or resolves VIP barrage permission on a background thread for a
 * SendVipBarrageOnClickListener. Both listeners must be registered by the host before the matching
 * buttons are used.
 */
package com.torsavio.chatroom.impl.im.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.impl.danmaku.manager.DanmakuManager;
import com.torsavio.chatroom.impl.im.filters.SmartLiveChatInputFilter;
import com.torsavio.chatroom.impl.im.interfac.IActivityInfo;
import com.torsavio.chatroom.impl.im.utils.SmartLiveChatActivityUtil;
import com.torsavio.smartbaseutils.utils.KeyboardUtils;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 聊天窗口
 */
public class YLHawkingLiveChatBottomView extends LinearLayout implements View.OnClickListener {

    private boolean mIsDisplayDanmaku = true;
    private EmotionView mEv_emotion;
    private ImageView mIv_emoticons;
    private ImageView mIv_send;
    private ImageView mIv_vipBarrage;
    private EmotionAppcompatEditText mEt_sendmessage;
    private RelativeLayout rl_chat_bottom_view;

    private SendMessageOnClickListener sendMessageOnClickListener = null;
    /**
     * Time in milliseconds of the last accepted send; 0 means nothing has been sent yet, which
     * lets the first send skip the rate limit.
     */
    private long lastSendTime = 0;
    private SendVipBarrageOnClickListener sendVipBarrageOnClickListener = null;
    /**
     * Context kept for resource strings and reminders in the rate-limit branch of onClick.
     */
    private Context ctx;

    public YLHawkingLiveChatBottomView(Context context) {
        this(context, null);
    }

    public YLHawkingLiveChatBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views must exist before initEvent attaches listeners, so initView runs first.
     */
    public YLHawkingLiveChatBottomView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        ctx = context;
        initView();
        initEvent();
        EmotionManager.getInstance().initData(context);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_room_bottom_yl, this, true);
        // These params only take effect as a bottom-aligned, full-width bar when the parent is a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(layoutParams);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);

        rl_chat_bottom_view = (RelativeLayout) findViewById(R.id.rl_chat_bottom_view);
        mIv_emoticons = (ImageView) findViewById(R.id.iv_emoticons);
        mIv_send = (ImageView) findViewById(R.id.iv_send);
        mIv_vipBarrage = (ImageView) findViewById(R.id.iv_vip_barrage);
        mEt_sendmessage = (EmotionAppcompatEditText) findViewById(R.id.et_sendmessage);

        mEv_emotion = (EmotionView) findViewById(R.id.ev_emotion);
        // Binds the emotion panel to the text box it serves.
        mEv_emotion.init(
                6,
                new IEmotionEventV2() {
                    @Override
                    public void onEmotionSend(String encodedText, int left, int top, long start) {
                        //没有实现
                    }
                },
                mEt_sendmessage);

        // Reads the stored danmaku display status and immediately reports it back to the manager,
        // so its listeners start from the saved state.
        mIsDisplayDanmaku = DanmakuManager.getInstance(getContext().getApplicationContext()).getDisplayStatus();
        DanmakuManager.getInstance(getContext().getApplicationContext())
                .notifyDisplayStatusChange(mIsDisplayDanmaku);

        // Sets the icon's tag to false here, which onClick later casts to Boolean, so the tag is
        // never null once construction ends.
        resetResourceOnChanged();
        setVipBarrageImageResource(false);
    }

    private void initEvent() {
        mIv_emoticons.setOnClickListener(this);
        mIv_send.setOnClickListener(this);
        mIv_vipBarrage.setOnClickListener(this);
        mEt_sendmessage.setOnTouchListener(mOnEditTouchListener);

        InputFilter[] inputFilters = mEt_sendmessage.getFilters();
        InputFilter[] newInputFilters;
        // setFilters replaces the whole array, so the existing filters, such as any from XML, are
        // copied and this length filter is added at the end instead of overwriting them.
        InputFilter inputFilter = new SmartLiveChatInputFilter(SmartLiveChatRoomEngine.getMaxChatInput());
        if (inputFilters.length > 0) {
            newInputFilters = new InputFilter[inputFilters.length + 1];
            System.arraycopy(inputFilters, 0, newInputFilters, 0, inputFilters.length);
            newInputFilters[newInputFilters.length - 1] = inputFilter;
        } else {
            newInputFilters = new InputFilter[]{inputFilter};
        }
        mEt_sendmessage.setFilters(newInputFilters);

        mEt_sendmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                resetDanmakuBtn();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resetDanmakuBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {
                resetDanmakuBtn();
            }
        });

        // Setting the text to itself fires the watcher once, so the send icon matches whatever
        // text the box starts with.
        mEt_sendmessage.setText(mEt_sendmessage.getText());
    }

    /**
     * Greys the send icon when the text is empty or only spaces; otherwise it picks the portrait
     * or landscape icon. If the host activity does not implement IActivityInfo, it falls back to
     * the landscape icon.
     */
    private void resetDanmakuBtn() {
        boolean isVertical = false;
        Context activity = StyleUtils.contextWrapperToActivity(getContext());
        if (activity instanceof IActivityInfo) {
            isVertical = ((IActivityInfo) activity).getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT;
        }
        mIv_send.setImageResource(TextUtils.isEmpty(mEt_sendmessage.getText()) || TextUtils.isEmpty(mEt_sendmessage.getText().toString().trim()) ?
                R.drawable.general_input_bottom_send_android_grey : isVertical ? R.drawable.smart_chat_room_input_bottom_send : R.drawable.smart_chat_room_bottom_btn_send);
    }

    /**
     * Restyles the bar, input box and icons for the current orientation; it is called at
     * construction and through resetView, for example after a rotation. The send icon uses the
     * same rule as resetDanmakuBtn.
     */
    private void resetResourceOnChanged() {
        boolean isVertical = false;
        Context activity = StyleUtils.contextWrapperToActivity(getContext());
        if (activity instanceof IActivityInfo) {
            isVertical = ((IActivityInfo) activity).getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT;
        }

        rl_chat_bottom_view.setBackgroundResource(isVertical ? R.color.smart_chat_room_chat_bottom_bg_vertical : R.color.smart_chat_room_chat_bottom_bg_landscape);

        mIv_emoticons.setImageResource(isVertical ? R.drawable.smart_chat_room_input_bottom_face : R.drawable.smart_chat_room_bottom_btn_face);

        mIv_send.setImageResource(TextUtils.isEmpty(mEt_sendmessage.getText()) || TextUtils.isEmpty(mEt_sendmessage.getText().toString().trim()) ?
                R.drawable.general_input_bottom_send_android_grey : isVertical ? R.drawable.smart_chat_room_input_bottom_send : R.drawable.smart_chat_room_bottom_btn_send);

        mEt_sendmessage.setBackgroundResource(isVertical ? R.drawable.smart_chat_room_chat_input_bg_vertical : R.drawable.smart_chat_room_chat_input_bg_landscape);
        mEt_sendmessage.setHintTextColor(getResources().getColor(isVertical ? R.color.smart_chat_room_chat_input_hint_vertical : R.color.smart_chat_room_chat_input_hint_landscape));
        mEt_sendmessage.setTextColor(getResources().getColor(isVertical ? R.color.smart_chat_room_chat_input_text_vertical : R.color.smart_chat_room_chat_input_text_landscape));
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        // Opening the panel hides the keyboard; closing it focuses the text box before showing the
        // keyboard, because the keyboard attaches to the focused view.
        if (R.id.iv_emoticons == i) {
            if (mEv_emotion.getVisibility() != View.VISIBLE) {
                setEmotionViewShow();
                hideSoftInputFromWindow();
            } else {
                mEt_sendmessage.requestFocus();
                setEmotionViewHidden();
                showSoftInput();
            }
        } else if (R.id.iv_send == i) {
            // Returns early when there is no listener, no network, too much text, or empty text.
            if (!checkSendEvent()) {
                return;
            }

            // The limit applies only when IF_LIMIT_MSG is 1 and MSG_FREQUENCY is not -1. Elapsed
            // time is cut to whole seconds, so with MSG_FREQUENCY 5 and a send 2.7 s ago, time is
            // 2, 2 < 5 holds, and the reminder shows 3 seconds left.
            if (VLC_Config.IF_LIMIT_MSG == 1 && VLC_Config.MSG_FREQUENCY != -1) {
                long time = (System.currentTimeMillis() - lastSendTime) / 1000;
                if (lastSendTime != 0 && time < VLC_Config.MSG_FREQUENCY) {
                    RemindUtils.instance.showMessage(ctx, String.format
                            (ctx.getResources().getString(R.string.smart_chat_room_send_message_fast), String.valueOf((VLC_Config.MSG_FREQUENCY - time))));
                    // A blocked send closes the keyboard and panel and hides the whole bar,
                    // leaving the typed text in place and lastSendTime unchanged.
                    hideSoftInputFromWindow();
                    setEmotionViewHidden();
                    setVisibility(View.GONE);
                    return;
                }
            }

            // The listener is non-null here because checkSendEvent has passed. The box is cleared
            // only after the listener has been handed its text.
            sendMessageOnClickListener.onSendMessageClick(mEt_sendmessage.getEditableText());
            mEt_sendmessage.setText("");
            lastSendTime = System.currentTimeMillis();

        } else if (R.id.iv_vip_barrage == i) {
            // The tag holds the current VIP barrage state. When it is off, permission is checked
            // first; when it is on, the click turns it off synchronously.
            if (!(Boolean) mIv_vipBarrage.getTag()) {
                // Cancels any earlier check that is still pending, so repeated taps deliver only
                // the newest result.
                if (RxJavaUtils.isSubscribed(mVipBarrageSub)) {
                    mVipBarrageSub.unsubscribe();
                }

                // Starts from false and switches to true only when the provider reports a positive
                // VIP count for the current user. A null count or any exception leaves hasTime at
                // 0, so the result is false.
                mVipBarrageSub = rx.Observable.just(false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(new Func1<Boolean, Boolean>() {
                            @Override
                            public Boolean call(Boolean aBoolean) {
                                String userId = UCManager.getInstance().getCurrentUserId()+"";
                                int hasTime = 0;
                                try {
                                    Integer t = VLC_Config.providerVip.getInt(userId);
                                    if (t != null) {
                                        hasTime = t;
                                    }
                                } catch (Exception e) {
                                }
                                if (hasTime > 0) {
                                    return true;
                                }
                                return aBoolean;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean canOpenVip) {
                                // Always reports true as the requested state, together with
                                // whether VIP is allowed. The icon is not switched on here; that
                                // happens only through setVipBarrageImageResource.
                                sendVipBarrageOnClickListener.onVipBarrageClick(true, canOpenVip);
                                onCompleted();
                            }
                        });
            } else {
                // Turning the toggle off needs no lookup, so the icon and listener are updated
                // right away with (false, false).
                setVipBarrageImageResource(false);
                sendVipBarrageOnClickListener.onVipBarrageClick(false, false);
            }
        }
    }

    private Subscription mVipBarrageSub;

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending VIP check so its result is not delivered to the listener after the view
        // leaves the window.
        if (RxJavaUtils.isSubscribed(mVipBarrageSub)) {
            mVipBarrageSub.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置VIP弹幕icon的图片
     *
     * @param mIsEnableVipDanmaku VIP弹幕开关
     */
    public void setVipBarrageImageResource(boolean mIsEnableVipDanmaku) {
        // The tag is written together with the image, and onClick reads only the tag, so this
        // method is the single place that changes the toggle state.
        mIv_vipBarrage.setImageResource(mIsEnableVipDanmaku ? R.drawable.live_input_bottom_barrage_on : R.drawable.live_input_bottom_barrage_off);
        mIv_vipBarrage.setTag(mIsEnableVipDanmaku);
    }

    /**
     * Opens the keyboard and closes the emotion panel whenever a touch on the text box ends or is
     * cancelled.
     */
    private OnTouchListener mOnEditTouchListener = new OnTouchListener() {
        private float mCurX;
        private float mCurY;
        private long mOnClickTimeOffset = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // 按下
                    mOnClickTimeOffset = System.currentTimeMillis();
                    mCurX = event.getX();
                    mCurY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE: // 移动
                    break;
                case MotionEvent.ACTION_OUTSIDE: // 超出View的范围

                    break;
                case MotionEvent.ACTION_UP: // 放开
                case MotionEvent.ACTION_CANCEL: // 非人工因素取消(一般为系统自动)
                    long longClickTimeOffset = System.currentTimeMillis()
                            - mOnClickTimeOffset;
                    int XOffset = (int) Math.abs(event.getX() - mCurX);
                    int YOffset = (int) Math.abs(event.getY() - mCurY);
                    onEditTextTouch();
                    break;
                default:
                    break;
            }
            // Returning false lets the text box still handle the touch itself, for cursor
            // placement and focus.
            return false;
        }
    };

    private void showSoftInput() {
        // The keyboard helper needs an Activity, so the view's context is unwrapped to one first.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        KeyboardUtils.showSoftInput(activity, mEt_sendmessage);
    }

    private void hideSoftInputFromWindow() {
        KeyboardUtils.hideSoftInput(getContext());
    }

    public void setEmotionViewHidden() {
        if (mEv_emotion != null) {
            mEv_emotion.setVisibility(View.GONE);
        }
    }

    public void setEmotionViewShow() {
        if (mEv_emotion != null) {
            mEv_emotion.setVisibility(View.VISIBLE);
        }
    }

    private void onEditTextTouch() {
        setEmotionViewHidden();
        showSoftInput();
        mEt_sendmessage.requestFocus();
    }

    /**
     * onVipBarrageClick返回的结果 boolean : mIsEnableVipDanmaku true 开启 false 关闭
     */
    public interface SendVipBarrageOnClickListener {
        /**
         * canOpenVip为vip是否大于0
         * @param isEnableVipDanmaku VIP弹幕开关
         * @param canOpenVip vip是否大于0
         */
        void onVipBarrageClick(boolean isEnableVipDanmaku, boolean canOpenVip);
    }

    public interface SendMessageOnClickListener {
        void onSendMessageClick(Editable text);
    }

    /**
     * Checks run in a fixed order: listener set, network available, length within
     * SmartLiveChatRoomEngine.getMaxChatInput(), then non-empty text. Only the first failing check
     * shows a toast. Text made only of spaces passes the final check.
     */
    private boolean checkSendEvent() {
        if (sendMessageOnClickListener != null) {

            if (!NetWorkUtils.isNetworkAvaiable(getContext())) {
                Toast.makeText(getContext(), R.string.smart_chat_room_network_invalid, Toast.LENGTH_SHORT).show();
                return false;
            }

            if (SmartLiveChatActivityUtil.checkTextLengthIsExceed(SmartLiveChatRoomEngine.getMaxChatInput(), mEt_sendmessage.getText())) {
                Toast.makeText(getContext(), R.string.smart_chat_room_up_to_20, Toast.LENGTH_SHORT).show();
                return false;
            }

            if (!TextUtils.isEmpty(mEt_sendmessage.getText())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the emotion panel's height to the given pixel value, requests a new layout, and then
     * shows the panel.
     */
    public void doOnSizeChange(int ViewHeight) {
        ViewGroup.LayoutParams layoutParams = mEv_emotion.getLayoutParams();
        layoutParams.height = ViewHeight;
        mEv_emotion.requestLayout();
        this.setEmotionViewShow();
    }

    /**
     * Returns true when the back press was used to close an open emotion panel, so the caller can
     * skip its own back handling.
     */
    public boolean onBackPressed() {
        if (mEv_emotion.getVisibility() == View.VISIBLE) {
            mEv_emotion.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Restyles the bar for the current orientation without touching text, visibility or the VIP
     * toggle.
     */
    public void resetView() {
        resetResourceOnChanged();
    }

    /**
     * Hides the bar and closes the keyboard; the typed text and the emotion panel state are left
     * as they are.
     */
    public void hide() {
        setVisibility(View.GONE);
        hideSoftInputFromWindow();
    }

    /**
     * Shows the bar ready for typing: emotion panel closed, text box focused, and then the
     * keyboard opened.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        setEmotionViewHidden();
        mEt_sendmessage.requestFocus();
        showSoftInput();
    }

    /**
     * Must be set before the VIP barrage icon is clicked, because onClick calls this listener
     * without a null check.
     */
    public void setVipBarrageOnClickListener(SendVipBarrageOnClickListener sendVipBarrageOnClickListener) {
        this.sendVipBarrageOnClickListener = sendVipBarrageOnClickListener;
    }

    /**
     * Until this is set, checkSendEvent refuses every send, so tapping send does nothing.
     */
    public void setSendMessageOnClickListener(SendMessageOnClickListener sendMessageOnClickListener) {
        this.sendMessageOnClickListener = sendMessageOnClickListener;
    }
}
