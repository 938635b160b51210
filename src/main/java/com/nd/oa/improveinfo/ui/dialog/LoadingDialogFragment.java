/*
 * A progress dialog fragment that cannot be cancelled and shows a hint text.
 */
package com.nd.oa.improveinfo.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 加载提示框：转圈与提示文字
 */
public class LoadingDialogFragment extends DialogFragment {

    private static final String ARG_HINT = "hint";

    public static LoadingDialogFragment newInstance(String hint) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle args = new Bundle();
        // The hint travels in the arguments Bundle, which the framework restores when it recreates
        // the fragment. A fragment created any other way has null arguments, and onCreateDialog
        // would fail.
        args.putString(ARG_HINT, hint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString(ARG_HINT));
        // Set on the fragment, so back presses and outside taps do not dismiss it.
        setCancelable(false);
        return dialog;
    }
}
