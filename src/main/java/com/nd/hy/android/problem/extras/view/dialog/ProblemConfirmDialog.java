/*
 * Confirmation dialog fragment built on AlertDialog. The title and cancel flags go into the
 * arguments through newInstance, while the texts come from setters, are saved in
 * onSaveInstanceState and read back in onCreateDialog, so both survive recreation. Clicks and the
 * back key reach the OnConfirmClickListener, which lives only in a field, so a recreated dialog
 * reports nothing until the listener is set again.
 */
package com.nd.hy.android.problem.extras.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.nd.app.factory.women.voice.R;

/**
 * 确认对话框：标题（可无）、内容、确定与取消（可无）
 */
public class ProblemConfirmDialog extends DialogFragment {

    private static final String SHOW_TITLE = "SHOW_TITLE";
    private static final String SHOW_CANCEL = "SHOW_CANCEL";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_CONTENT = "KEY_CONTENT";
    private static final String KEY_SURE_STR = "KEY_SURE_STR";
    private static final String KEY_CANCEL_STR = "KEY_CANCEL_STR";

    private OnConfirmClickListener mListener;
    private String mTitle;
    private String mContent;
    private String mSureStr;
    private String mCancelStr;

    /**
     * Build through this factory: onCreateDialog reads both flags from getArguments and needs the
     * arguments set here.
     */
    public static ProblemConfirmDialog newInstance(boolean showTitle, boolean showCancel) {
        ProblemConfirmDialog dialog = new ProblemConfirmDialog();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_TITLE, showTitle);
        args.putBoolean(SHOW_CANCEL, showCancel);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    /**
     * Text setters count only when called before onCreateDialog, which copies the fields into the
     * builder once.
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

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new fragment instance starts with all four texts null, so they are taken from the
        // saved state.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(KEY_TITLE);
            mContent = savedInstanceState.getString(KEY_CONTENT);
            mSureStr = savedInstanceState.getString(KEY_SURE_STR);
            mCancelStr = savedInstanceState.getString(KEY_CANCEL_STR);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(mContent)
                .setPositiveButton(mSureStr != null ? mSureStr : getString(R.string.hy_pbm_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm(true);
                    }
                });
        // With the title flag off no title is shown even if one was given; with it on, a null
        // title is passed through.
        if (getArguments().getBoolean(SHOW_TITLE)) {
            builder.setTitle(mTitle);
        }
        if (getArguments().getBoolean(SHOW_CANCEL)) {
            builder.setNegativeButton(mCancelStr != null ? mCancelStr : getString(R.string.hy_pbm_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onConfirm(false);
                }
            });
        }
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The key is consumed only when it is back and the listener reports it handled;
                // otherwise false lets the dialog's own back handling close it. The listener sees
                // both the down and the up event of one press.
                return keyCode == KeyEvent.KEYCODE_BACK && mListener != null && mListener.onBack();
            }
        });
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, mTitle);
        outState.putString(KEY_CONTENT, mContent);
        outState.putString(KEY_SURE_STR, mSureStr);
        outState.putString(KEY_CANCEL_STR, mCancelStr);
    }

    private void onConfirm(boolean sure) {
        if (mListener != null) {
            mListener.onClick(sure);
        }
    }
}
