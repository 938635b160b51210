/*
 * Dialog fragment that shows the hyeec_status_type array as single-choice items, with the entry at
 * the current status type checked. Set the current type and the listener before showing the
 * dialog, because onCreateDialog reads both when it builds it.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.women.voice.R;

/**
 * 按考试状态类型筛选的单选对话框，选项即 hyeec_status_type
 */
public class StatusTypeDialog extends DialogFragment {

    public interface OnTypeClickListener {
        void onClick(android.view.View view, int statusType);
    }

    private int mCurrentStatusType;
    private OnTypeClickListener mOnTypeClickListener;

    public void setCurrentStatusType(int currentStatusType) {
        mCurrentStatusType = currentStatusType;
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        mOnTypeClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(R.array.hyeec_status_type, mCurrentStatusType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnTypeClickListener != null) {
                            // which is the tapped entry's index in the array; there is no view
                            // here, so null is passed.
                            mOnTypeClickListener.onClick(null, which);
                        }
                        // Closes on the first tap. Allowing state loss stops the dismissal from
                        // throwing if the activity has already saved its state.
                        dismissAllowingStateLoss();
                    }
                })
                .create();
    }
}
