/*
 * Shows a simple alert with an optional title, a message and one acknowledge button, built from
 * fragment arguments.
 */
package com.nd.ele.android.exp.core.extra.tip;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.view.util.DialogUtils;

/**
 * 提示框：标题（可无）、内容与知道了
 */
public class TipDialogFragment extends DialogFragment {

    public static final String TAG = "TipDialogFragment";
    private static final String TITLE = "title";
    private static final String CONTENT = "content";

    public static void showDialog(FragmentManager fm, final String title, final String content) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                TipDialogFragment fragment = new TipDialogFragment();
                // Title and content go into arguments rather than fields, so the dialog can be
                // rebuilt from them when the fragment is recreated.
                Bundle args = new Bundle();
                args.putString(TITLE, title);
                args.putString(CONTENT, content);
                fragment.setArguments(args);
                return fragment;
            }
        }, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null title leaves the dialog untitled; the positive button has no listener, so tapping
        // it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(TITLE))
                .setMessage(getArguments().getString(CONTENT))
                .setPositiveButton(R.string.ele_exp_core_i_know, null)
                .create();
    }
}
