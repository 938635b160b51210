/*
 * Base for reminder screens, offering short toasts, a single pending progress dialog and
 * soft-keyboard hiding.
 */
package com.nd.android.im.remind.ui.view.base;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;

/**
 * 提醒页面的基类：提示、处理中的等待框与收起输入法
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Tracks at most one progress dialog; showPending replaces it and dismissPending clears it.
     */
    private MaterialDialog mPendingDialog;

    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showPending(int resId) {
        // Dismissing first keeps a second call from leaving the earlier dialog on screen with no
        // reference to it.
        dismissPending();
        mPendingDialog = ImMaterialDialogUtil.createMaterialProgressDialog(this, null, getString(resId));
        mPendingDialog.show();
    }

    public void dismissPending() {
        ImMaterialDialogUtil.dismissDialog(mPendingDialog);
        mPendingDialog = null;
    }

    public void hideSoftInput(Activity activity) {
        OrgTreeUtils.hideSoftInput(activity);
    }
}
