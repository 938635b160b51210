package com.nd.smartcan.appfactory.script.security;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LightAppService extends Service {

    private static final String TAG = "LappService";
    //---------轻应用各种自制动作-----------------------------
    public static final String ACTION_INIT_APP = "appfactory.lightapp.init";
    public static final String ACTION_CHECK_SECURITY = "appfactory.lightapp.checksecurity";
    public static final String ACTION_CHECK_VERSION = "appfactory.lightapp.checkversion";
    public static final String ACTION_DOWNLOAD_LIGHT_APP = "appfactory.lightapp.downloadlightapp";
    //-------------------------------------------------------

    /**
     * 轻应用更新、安全监听、下载的线程池
     */
    private ExecutorService mSecurityCheckTaskPool = null;
    private ExecutorService mVersionCheckTaskPool = null;
    private ExecutorService mDownloadTaskPool = null;

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.i(TAG, "don't bind this service");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String path = intent == null ? null : intent.getStringExtra("path");
        if (intent != null && ACTION_INIT_APP.equals(intent.getAction())) {
            mSecurityCheckTaskPool.execute(new Runnable() {
                @Override
                public void run() {
                    SecurityUtils.checkAllLightApps(LightAppService.this);
                }
            });
        } else if (intent != null && ACTION_CHECK_SECURITY.equals(intent.getAction())) {
            mSecurityCheckTaskPool.execute(new Runnable() {
                @Override
                public void run() {
                    SecurityUtils.checkLightApp(LightAppService.this, path);
                }
            });
        }
        // If the process is killed, the system restarts the service and delivers the last intent
        // again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i(TAG, "LightAppService on create");
        //初始化线程池
        mSecurityCheckTaskPool = Executors.newFixedThreadPool(10);
        mVersionCheckTaskPool = Executors.newFixedThreadPool(10);
        mDownloadTaskPool = Executors.newFixedThreadPool(10);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(TAG,"LightAppService on destroy");
    }

}
