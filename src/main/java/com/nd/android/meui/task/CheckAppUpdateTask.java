/*
 * Checks in the background whether an update exists for the running app and reports the answer on
 * the main thread. doInBackground reads the app's package name and installed version code and
 * passes them to AppUpdateHandler.checkUpdate. onPostExecute then hands the Boolean to the
 * optional listener.
 */
package com.nd.android.meui.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.nd.smartcan.frame.update.AppUpdateHandler;

public class CheckAppUpdateTask extends AsyncTask<String, Void, Boolean> {

    Context context;
    ICheckAppUpdateListener listener;

    public CheckAppUpdateTask(Context context, ICheckAppUpdateListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // Stays false if the package lookup throws, so the listener then gets "no update".
        boolean state = false;
        try {
            String pkgName = this.context.getPackageName();

            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(pkgName, 16384);
            int versionCode = packageInfo.versionCode;

            state = AppUpdateHandler.getInstance().checkUpdate(pkgName, versionCode);//是否有更新，true有更新

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return state;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A null listener is allowed; the result is then dropped.
        if(this.listener != null){
            this.listener.onResult(result);
        }
    }

    public static interface ICheckAppUpdateListener {
        public void onResult(boolean hasUpdate);
    }
}
