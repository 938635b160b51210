/*
 * Shows an AlertDialog with cancel and confirm buttons, whose title and message come from string
 * resource ids set before showing. The ids are saved to the instance state and restored in
 * onCreateDialog, so a recreated dialog keeps its text. The click listener lives only in a field,
 * and both buttons check it for null, so a click with no listener does nothing beyond the dialog's
 * own dismissal.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.women.voice.R;

/**
 * 确认对话框：标题、内容，左（取消）右（确定）两键交给 OnBtnClickListener
 */
public class CommonConfirmDlg extends DialogFragment {

    public static final String TAG = CommonConfirmDlg.class.getSimpleName();

    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";

    /**
     * These hold resource ids, not text. They stay 0 until setTitle and setContent are called,
     * which must happen before the dialog is created.
     */
    private int mTitle;
    private int mContent;
    private OnBtnClickListener mOnBtnClickListener;

    public void setTitle(int title) {
        mTitle = title;
    }

    public void setContent(int content) {
        mContent = content;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TITLE, mTitle);
        outState.putInt(KEY_CONTENT, mContent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The current field value serves as the default, so a bundle missing a key keeps what
            // was set.
            mTitle = savedInstanceState.getInt(KEY_TITLE, mTitle);
            mContent = savedInstanceState.getInt(KEY_CONTENT, mContent);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setMessage(mContent)
                .setNegativeButton(R.string.ele_qa_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnBtnClickListener != null) {
                            mOnBtnClickListener.OnLeftClickListener();
                        }
                    }
                })
                .setPositiveButton(R.string.ele_qa_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnBtnClickListener != null) {
                            mOnBtnClickListener.OnRightClickListener();
                        }
                    }
                })
                .create();
    }

    /**
     * Cancel maps to OnLeftClickListener and confirm to OnRightClickListener.
     */
    public interface OnBtnClickListener {
        /** 只有一键时的点击 */
        void OnSingleClickListener();

        void OnLeftClickListener();

        void OnRightClickListener();
    }
}
