/*
 * Dialog fragment with a spinner beside a message taken from its arguments. Taps outside do not
 * close it, but cancelling it, for example with the back key, posts a sticky bus event so a
 * listener can stop the running work. dismiss() is overridden to skip detached fragments and to
 * work after state is saved.
 */
package com.nd.ele.android.exp.wq.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;

/**
 * 进行中的提示框；用户取消时发出 ele_exp_wq_event_dismiss_progress_dialog（粘性），页面据此停下进行中的事
 */
public class ProgressDialog extends DialogFragment {

    public static final String TAG = "ProgressDialog";
    private static final String MESSAGE = "message";

    public static ProgressDialog newInstance(String message) {
        ProgressDialog dialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        LinearLayout content = new LinearLayout(getActivity());
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(getActivity()));
        TextView message = new TextView(getActivity());
        message.setText(getArguments().getString(MESSAGE));
        content.addView(message);
        dialog.setContentView(content);
        // Only outside taps are blocked; the dialog stays cancelable, which is the path that
        // reaches onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Sticky so a listener that registers after the cancel still receives it.
        EventBus.postEventSticky("ele_exp_wq_event_dismiss_progress_dialog");
    }

    @Override
    public void dismiss() {
        // Without a fragment manager the fragment is not attached and nothing happens; otherwise
        // dismissAllowingStateLoss avoids the IllegalStateException a plain commit throws after
        // onSaveInstanceState.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
