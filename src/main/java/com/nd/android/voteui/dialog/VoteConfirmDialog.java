/*
 * Confirmation dialog shown before a vote is submitted. It lists the chosen item names and tells
 * the registered listener when the user confirms. Each call to show builds a new AlertDialog.
 */
package com.nd.android.voteui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.nd.android.voteui.R;

import java.util.List;

/**
 * 投票前的确认：列出所选的项，确定后交给监听者
 */
public class VoteConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final Context mContext;
    private OnConfirmListener mOnConfirmListener;

    public VoteConfirmDialog(Context context) {
        mContext = context;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    /**
     * @param canVoteNum 还可投的票数
     * @param itemNames  所选各项的名字
     */
    public void show(int canVoteNum, List<String> itemNames) {
        // The title is formatted with canVoteNum and the message has one item name per line. An
        // empty list gives an empty message.
        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.vote_confirm_title, canVoteNum))
                .setMessage(TextUtils.join("\n", itemNames))
                .setNegativeButton(R.string.vote_cancel, null)
                .setPositiveButton(R.string.vote_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read at click time, so one set after show is still used,
                        // and with none set, confirming only closes the dialog.
                        if (mOnConfirmListener != null) {
                            mOnConfirmListener.onConfirm();
                        }
                    }
                })
                .show();
    }
}
