/*
 * Base for the user-center screens: keeps one lazily built, non-cancelable loading dialog that
 * subclasses show and dismiss around requests, and dismisses it when the activity is destroyed.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.women.voice.R;

/**
 * 用户中心页面的基类：请求进行中的等待框
 */
public class UcBaseActivity extends AppCompatActivity {

    /**
     * Built on the first showDialog call and reused after that; null until then.
     */
    private ProgressDialog mProgressDialog;

    protected void showDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.uc_component_loading));
            mProgressDialog.setCancelable(false);
        }
        // Skips showing once the activity is finishing, since its window is going away.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    protected void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        dismissDialog();
        super.onDestroy();
    }
}
