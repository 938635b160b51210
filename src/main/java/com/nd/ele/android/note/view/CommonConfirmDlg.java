/*
 * A dialog fragment showing a message with two buttons. Its texts come from setters called before
 * the dialog is shown, and clicks are forwarded to an optional listener. The texts are written to
 * the saved-state bundle and read back when the system re-creates the fragment. The listener is
 * not saved, so after re-creation a click only closes the dialog until setOnBtnClickListener is
 * called again.
 */
package com.nd.ele.android.note.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 确认对话框：内容与左右两个按钮（左为确认的操作，右为取消）
 */
public class CommonConfirmDlg extends DialogFragment {

    private String mContent;
    private String mLeftBtn;
    private String mRightBtn;
    private OnBtnClickListener mListener;

    /**
     * The left button is built as the dialog's negative button and the right one as its positive
     * button, so the platform decides where each one appears.
     */
    public interface OnBtnClickListener {
        void OnSingleClickListener();

        void OnLeftClickListener();

        void OnRightClickListener();
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setLeftBtn(String leftBtn) {
        mLeftBtn = leftBtn;
    }

    public void setRightBtn(String rightBtn) {
        mRightBtn = rightBtn;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateDialog.
        outState.putString("content", mContent);
        outState.putString("leftBtn", mLeftBtn);
        outState.putString("rightBtn", mRightBtn);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The bundle is null on first creation, so the setter values are used then. Saved values
        // replace them only when the fragment is re-created.
        if (savedInstanceState != null) {
            mContent = savedInstanceState.getString("content");
            mLeftBtn = savedInstanceState.getString("leftBtn");
            mRightBtn = savedInstanceState.getString("rightBtn");
        }
        // AlertDialog hides a button whose text is null or empty and shows no message area for a
        // null message.
        return new AlertDialog.Builder(getActivity())
                .setMessage(mContent)
                .setNegativeButton(mLeftBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener may be null. AlertDialog still closes the dialog after a
                        // button click.
                        if (mListener != null) {
                            mListener.OnLeftClickListener();
                        }
                    }
                })
                .setPositiveButton(mRightBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.OnRightClickListener();
                        }
                    }
                })
                .create();
    }
}
