/*
 * Launches an installed external Android app whose version code is at least the app box's version,
 * and otherwise shows an UpgradeDialog for it. The context also serves as an optional listener: if
 * it implements OnDismissListener it hears the dialog close, and if it implements Callback it is
 * asked to load the version note into the dialog.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.proxy.AbsAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;

/**
 * 外部应用：已装且不低于应用箱的版本时启动它，否则显示升级对话框（其版本履历由界面异步取）
 */
public class ExternalAppLaunch extends AbsAppLaunch {

    /**
     * Implemented by the launching context to fill the already shown upgrade dialog with the app's
     * version note, loaded asynchronously.
     */
    public interface Callback {
        void onAsyncLoadVersionNote(AppCategoryItem app, UpgradeDialog upgradeDialog);
    }

    @Override
    protected boolean _launchApp(Context context, AppCategoryItem app) {
        PackageManager pm = context.getPackageManager();
        PackageInfo installed;
        try {
            installed = pm.getPackageInfo(app.getAndroidPackage(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is treated like an outdated one and leads to the upgrade dialog.
            installed = null;
        }
        // Example: installed versionCode 12 with required version 12 launches; 11 falls through to
        // the upgrade dialog.
        if (installed != null && installed.versionCode >= app.getVersion()) {
            Intent intent = pm.getLaunchIntentForPackage(app.getAndroidPackage());
            // An installed package without a launcher activity has no launch intent, so the user
            // gets an error toast and the launch counts as failed.
            if (intent == null) {
                AppUtil.showToast(context, R.string.appbox_tip_app_launch_error);
                return false;
            }
            securityStartActivity(context, intent);
            return true;
        }
        UpgradeDialog dialog = new UpgradeDialog(context, app.getId());
        dialog.setTitle(app.getName());
        if (context instanceof DialogInterface.OnDismissListener) {
            dialog.setOnDismissListener((DialogInterface.OnDismissListener) context);
        }
        // Shown before Callback is called, so the callback receives a dialog that is already on
        // screen.
        dialog.show();
        if (context instanceof Callback) {
            ((Callback) context).onAsyncLoadVersionNote(app, dialog);
        }
        // Showing the upgrade dialog is not a launch, so false is returned.
        return false;
    }
}
