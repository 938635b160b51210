/*
 * Confirmation dialog built in two steps: the Builder writes straight into one fragment instance,
 * and show() attaches it under TAG to the FragmentManager given to the Builder. onCreateDialog
 * turns the stored message and button texts into an AlertDialog and wraps each View listener in a
 * DialogInterface listener. The message and text resources are saved in onSaveInstanceState and
 * read back when the fragment is recreated; the listeners and the FragmentManager live only in
 * fields.
 */
package com.nd.hy.ele.common.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 学习平台通用的确认对话框：内容、确定与取消（可无）；由 Builder 建好后 show() 显示在所给的 FragmentManager 上
 */
public class CommonConfirmDialogFragment extends DialogFragment {

    public static final String TAG = "CommonConfirmDialogFragment";

    private FragmentManager mFragmentManager;
    private CharSequence mMessage;
    private int mMessageRes;
    /**
     * Button label string resource ids; 0 means that button is left out.
     */
    private int mPositiveText;
    private int mNegativeText;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On recreation the fields start empty, so the saved message and labels are restored
        // before the dialog is built.
        if (savedInstanceState != null) {
            mMessage = savedInstanceState.getCharSequence("message");
            mMessageRes = savedInstanceState.getInt("messageRes");
            mPositiveText = savedInstanceState.getInt("positiveText");
            mNegativeText = savedInstanceState.getInt("negativeText");
        }
        // A CharSequence message wins over messageRes; the resource is looked up only when no text
        // was set.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(mMessage != null ? mMessage : getString(mMessageRes));
        if (mPositiveText != 0) {
            builder.setPositiveButton(mPositiveText, listener(mPositiveListener));
        }
        if (mNegativeText != 0) {
            builder.setNegativeButton(mNegativeText, listener(mNegativeListener));
        }
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("message", mMessage);
        outState.putInt("messageRes", mMessageRes);
        outState.putInt("positiveText", mPositiveText);
        outState.putInt("negativeText", mNegativeText);
    }

    /**
     * The wrapper hands the clicked Button view to the View listener. With no listener, the click
     * only closes the dialog, as AlertDialog does by default.
     */
    private DialogInterface.OnClickListener listener(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }

    /**
     * Needs the Builder's FragmentManager; an instance recreated by the system has none in this
     * field.
     */
    public void show() {
        show(mFragmentManager, TAG);
    }

    public static class Builder {

        /**
         * build() returns this same object, so calling it twice yields one fragment, not two.
         */
        private final CommonConfirmDialogFragment mDialog = new CommonConfirmDialogFragment();

        public Builder(FragmentManager fragmentManager) {
            mDialog.mFragmentManager = fragmentManager;
        }

        public Builder setMessage(CharSequence message) {
            mDialog.mMessage = message;
            return this;
        }

        public Builder setMessage(int messageRes) {
            mDialog.mMessageRes = messageRes;
            return this;
        }

        public Builder setPositiveButton(int textRes, View.OnClickListener listener) {
            mDialog.mPositiveText = textRes;
            mDialog.mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, View.OnClickListener listener) {
            mDialog.mNegativeText = textRes;
            mDialog.mNegativeListener = listener;
            return this;
        }

        public CommonConfirmDialogFragment build() {
            return mDialog;
        }
    }
}
