/*
 * Confirmation dialog for cancelling a registration. It is built on the question-and-answer
 * module's dialog, with the title and message set in the constructor. Its own two-button listener
 * is adapted onto the base dialog's listener type.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import com.nd.app.factory.women.voice.R;

/**
 * 取消报名的确认：左为取消，右为确定，同问答的确认对话框
 */
public class CommonConfirmDlg extends com.nd.hy.android.sdp.qa.view.widget.CommonConfirmDlg {

    public static final String TAG = "CommonConfirmDlg";

    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();
    }

    public CommonConfirmDlg() {
        setTitle(R.string.ele_mystudy_mine_cancle_signup);
        setContent(R.string.ele_mystudy_mine_cancle_signup_confirm);
    }

    /**
     * listener must not be null, because both button callbacks call it without a check.
     */
    public void setOnBtnClickListener(final OnBtnClickListener listener) {
        super.setOnBtnClickListener(new com.nd.hy.android.sdp.qa.view.widget.CommonConfirmDlg.OnBtnClickListener() {
            // The base single-button callback has no counterpart in this dialog's listener, so it
            // is ignored.
            @Override
            public void OnSingleClickListener() {
            }

            @Override
            public void OnLeftClickListener() {
                listener.OnLeftClickListener();
            }

            @Override
            public void OnRightClickListener() {
                listener.OnRightClickListener();
            }
        });
    }
}
