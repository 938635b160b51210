package com.nd.hy.android.elearning.mystudy.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.women.voice.R;

/**
 * 取消报名的确认：左为取消，右为确定
 */
public class CommonConfirmDlg extends DialogFragment {

    public static final String TAG = "CommonConfirmDlg";

    private OnBtnClickListener mListener;

    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.ele_mystudy_mine_cancle_signup_confirm)
                .setNegativeButton(R.string.ele_mystudy_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.OnLeftClickListener();
                    }
                })
                .setPositiveButton(R.string.ele_mystudy_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.OnRightClickListener();
                    }
                })
                .create();
    }
}
