/*
 * Compound LinearLayout that inflates the chat bottom bar and routes its four buttons through one
 * onClick. The emotion button toggles the EmotionView, and send hands the input to
 * IHawkingLiveChatBottomEvent and then clears it. The extra and red packet buttons go to IWorker.
 * The host wires both listeners through setters, and calls dispatchToDismiss and onBackPressed to
 * close the emotion panel.
 */
package com.torsavio.chatroom.impl.im.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.app.factory.women.voice.R;
import com.torsavio.chatroom.impl.im.interfac.IHawkingLiveChatBottomEvent;

/**
 * 聊天室底部栏：表情、输入框、打赏与红包按钮、发送
 */
public class HawkingLiveChatBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * 打赏与红包按钮的处理者
     */
    public interface IWorker {
        void onExtraClick(View viewAtPopMenu);

        void onRedpacketClick(View redpacketView);
    }

    private final EditText mEtInput;
    private final EmotionView mEvEmotion;
    private final View mIvExtra;
    private final View mIvRedpacket;
    private IHawkingLiveChatBottomEvent mChatBottomEvent;
    private IWorker mWorker;

    public HawkingLiveChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated with attach set to true, so the layout's views become children of this view and
        // the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.smart_chat_layout_room_bottom, this, true);
        mEtInput = (EditText) findViewById(R.id.et_sendmessage);
        mEvEmotion = (EmotionView) findViewById(R.id.ev_emotion);
        mIvExtra = findViewById(R.id.iv_extra);
        mIvRedpacket = findViewById(R.id.iv_redpacket);
        // The emotion panel is bound to mEtInput, and its onEmotionSend callback does nothing
        // here.
        mEvEmotion.init(6, new IEmotionEventV2() {
            @Override
            public void onEmotionSend(String encodedText, int left, int top, long start) {
            }
        }, mEtInput);
        findViewById(R.id.iv_emoticons).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        mIvExtra.setOnClickListener(this);
        mIvRedpacket.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_emoticons) {
            mEvEmotion.setVisibility(mEvEmotion.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else if (id == R.id.btn_send) {
            if (mChatBottomEvent != null) {
                // The listener gets the input's live Editable and is called before the box is
                // cleared.
                mChatBottomEvent.onSendClick(mEtInput.getEditableText());
            }
            // The box is cleared even when no send listener is set.
            mEtInput.setText("");
        } else if (id == R.id.iv_extra && mWorker != null) {
            mWorker.onExtraClick(v);
        } else if (id == R.id.iv_redpacket && mWorker != null) {
            mWorker.onRedpacketClick(v);
        }
    }

    public void setChatBottomEvent(IHawkingLiveChatBottomEvent chatBottomEvent) {
        mChatBottomEvent = chatBottomEvent;
    }

    public void setWorker(IWorker worker) {
        mWorker = worker;
    }

    public void enableExtra(boolean enable) {
        mIvExtra.setVisibility(enable ? VISIBLE : GONE);
    }

    public void enableRedpacket(boolean enable) {
        mIvRedpacket.setVisibility(enable ? VISIBLE : GONE);
    }

    public void dismissEmotion() {
        mEvEmotion.setVisibility(GONE);
    }

    /**
     * 按在底部栏以外时收起表情
     */
    public void dispatchToDismiss(MotionEvent event) {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        // A touch whose raw point falls outside the bar's visible rectangle closes the emotion
        // panel, while touches on the bar leave it as it is.
        if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            dismissEmotion();
        }
    }

    public void resetView() {
        dismissEmotion();
    }

    /**
     * @return 是否用返回键收起了表情
     */
    public boolean onBackPressed() {
        // Returns true only when the panel was open, and the host can then skip its own back
        // handling.
        if (mEvEmotion.getVisibility() == VISIBLE) {
            dismissEmotion();
            return true;
        }
        return false;
    }
}
