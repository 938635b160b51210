/*
 * Confirmation dialog whose visible parts are chosen once in newInstance and kept in the
 * arguments. The texts and listener are plain fields set after construction. onCreateDialog builds
 * an AlertDialog from these values and adds the title and each button only when its flag is set.
 * The texts are written to the saved state and read back so they survive recreation, but the
 * listener is not saved.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 培训的确认提示：标题、内容、确定与取消（各自可不显示）
 */
public class TrainCertificationConfirmDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm();

        void onCancle();
    }

    private static final String SHOW_TITLE = "show_title";
    private static final String SHOW_SURE = "show_sure";
    private static final String SHOW_CANCEL = "show_cancel";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_SURE_STR = "sure_str";
    private static final String KEY_CANCEL_STR = "cancel_str";

    private String mTitle;
    private String mContent;
    private String mSureStr;
    private String mCancelStr;
    private OnConfirmListener mOnConfirmListener;

    /**
     * Use this factory, because onCreateDialog reads the flags from the arguments and a plain
     * constructor leaves them null.
     */
    public static TrainCertificationConfirmDialog newInstance(boolean showTitle, boolean showSure, boolean showCancel) {
        TrainCertificationConfirmDialog dialog = new TrainCertificationConfirmDialog();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_TITLE, showTitle);
        args.putBoolean(SHOW_SURE, showSure);
        args.putBoolean(SHOW_CANCEL, showCancel);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The setters only store values, so call them before the dialog is shown; onCreateDialog reads
     * them once.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setSureStr(String sureStr) {
        mSureStr = sureStr;
    }

    public void setCancelStr(String cancelStr) {
        mCancelStr = cancelStr;
    }

    public void setOnConfirmClickListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // After recreation the saved texts replace the fields, which start out null in the new
        // instance.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(KEY_TITLE);
            mContent = savedInstanceState.getString(KEY_CONTENT);
            mSureStr = savedInstanceState.getString(KEY_SURE_STR);
            mCancelStr = savedInstanceState.getString(KEY_CANCEL_STR);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(mContent);
        if (args.getBoolean(SHOW_TITLE)) {
            // With the flag off, the title is never shown even if one was set.
            builder.setTitle(mTitle);
        }
        if (args.getBoolean(SHOW_SURE)) {
            builder.setPositiveButton(mSureStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The listener is null after recreation unless one is set again, and then the
                    // tap only closes the dialog.
                    if (mOnConfirmListener != null) {
                        mOnConfirmListener.onConfirm();
                    }
                }
            });
        }
        if (args.getBoolean(SHOW_CANCEL)) {
            builder.setNegativeButton(mCancelStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mOnConfirmListener != null) {
                        mOnConfirmListener.onCancle();
                    }
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the texts are saved, because the flags already live in the arguments.
        outState.putString(KEY_TITLE, mTitle);
        outState.putString(KEY_CONTENT, mContent);
        outState.putString(KEY_SURE_STR, mSureStr);
        outState.putString(KEY_CANCEL_STR, mCancelStr);
    }
}
