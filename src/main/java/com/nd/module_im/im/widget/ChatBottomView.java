/*
 * Builds the chat input bar from a layout: an input box, a send button and a "more" button that
 * shows or hides a row of function buttons. Sending passes the typed text to the OnSendListener
 * and then clears the box. Typing a single '@' runs the at-action, and every edit runs the
 * text-change callback. After the caller picks someone, onAtGroupMember or onAtAll writes the name
 * at the cursor. A member's name arrives later, so a zero-length span keeps its place in the
 * meantime.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 聊天的输入栏：输入框、发送按钮，“更多”展开各项功能
 */
public class ChatBottomView extends LinearLayout {
    /**
     * 点了发送
     */
    public interface OnSendListener {
        void onSend(String text);
    }

    private final EditText mEtInput;
    private final LinearLayout mLlFunctions;
    private OnSendListener mOnSendListener;
    private Action0 mTextChangeCallback;
    /**
     * Only stored here and handed back through getCameraAction; nothing in this view runs it.
     */
    private Action0 mCameraAction;
    private Action0 mAtAction;

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.im_chat_bottom_view, this);
        mEtInput = (EditText) findViewById(R.id.et_chat_input);
        mLlFunctions = (LinearLayout) findViewById(R.id.ll_chat_functions);
        findViewById(R.id.btn_chat_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEtInput.getText().toString();
                // Input that is only whitespace, such as "  ", is ignored and stays in the box.
                // Other text is sent exactly as typed, spaces included. The box is cleared only
                // when a listener is set, and only after it returns.
                if (!TextUtils.isEmpty(text.trim()) && mOnSendListener != null) {
                    mOnSendListener.onSend(text);
                    mEtInput.setText("");
                }
            }
        });
        findViewById(R.id.btn_chat_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the function row between visible and gone.
                mLlFunctions.setVisibility(mLlFunctions.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // count == 1 means exactly one character was inserted at start, so pasting "@abc"
            // (count 4) does not open the picker. An '@' inserted while the EditText's
            // chat_id_at_function tag is Boolean TRUE is also skipped.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入了@（不是选人后补上的）：选要@的人
                if (mAtAction != null && count == 1 && s.charAt(start) == '@'
                        && !Boolean.TRUE.equals(mEtInput.getTag(R.id.chat_id_at_function))) {
                    mAtAction.call();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires for changes made in code, such as setText("") after sending and
                // the name inserts below.
                if (mTextChangeCallback != null) {
                    mTextChangeCallback.call();
                }
            }
        });
    }

    public EditText getEditText() {
        return mEtInput;
    }

    public void setOnSendListener(OnSendListener listener) {
        mOnSendListener = listener;
    }

    public void setTextChangeCallback(Action0 callback) {
        mTextChangeCallback = callback;
    }

    /**
     * “更多”中的功能
     */
    public void setFunctions(List<IBottomFunction> functions) {
        // Clearing first makes each call replace the buttons rather than add to them.
        mLlFunctions.removeAllViews();
        for (final IBottomFunction function : functions) {
            Button button = new Button(getContext());
            button.setText(function.getLabel(getContext()));
            // Passing the icon in the second slot puts it above the label; a resource id of 0 on
            // the other sides means no drawable.
            button.setCompoundDrawablesWithIntrinsicBounds(0, function.getAppResId(), 0, 0);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    function.onClick(getContext());
                }
            });
            mLlFunctions.addView(button);
        }
        // An empty list hides the "more" button, but the function row keeps whatever visibility it
        // already had.
        findViewById(R.id.btn_chat_more).setVisibility(functions.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * 拍照功能所做的动作
     */
    public Action0 getCameraAction() {
        return mCameraAction;
    }

    public void setCameraAction(Action0 cameraAction) {
        mCameraAction = cameraAction;
    }

    /**
     * 输入@时的动作（群聊中选要@的成员）
     */
    public void setAtAction(Action0 atAction) {
        mAtAction = atAction;
    }

    /**
     * 在输入的@后填入所选群成员的名字（名字稍后取得时，其间在后面加入的文字不影响填入的位置）
     */
    public void onAtGroupMember(final String uri) {
        // The mark is a zero-length span at the cursor. Text inserted exactly at a SPAN_MARK_MARK
        // point goes after it, and text inserted earlier pushes it forward. For example, with "@"
        // at 5 and the mark at 6, typing "hi" leaves the mark at 6. The name "Ann" then lands at
        // 6, giving "@Ann hi".
        final Object mark = new Object();
        mEtInput.getText().setSpan(mark, mEtInput.getSelectionEnd(), mEtInput.getSelectionEnd(), Spanned.SPAN_MARK_MARK);
        ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, uri).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence name) {
                Editable text = mEtInput.getText();
                int position = text.getSpanStart(mark);
                text.removeSpan(mark);
                // getSpanStart returns -1 once the span is gone, for instance after setText
                // replaced the contents on send, and then nothing is inserted.
                if (position >= 0) {
                    text.insert(position, name + " ");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the error is only printed: no name is inserted and the mark stays in
                // the text.
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 在输入的@后填入“所有人”
     */
    public void onAtAll() {
        // Inserts at the end of the selection, so any selected text is kept and "all" follows it.
        mEtInput.getText().insert(mEtInput.getSelectionEnd(), getContext().getString(R.string.im_chat_at_all) + " ");
    }
}
