/*
 * Android started service that runs light-app work off the calling thread. Each intent action maps
 * to a task on one of three fixed pools of ten threads. The pools are created in onCreate and shut
 * down in onDestroy. Downloads fetch a component's version information and package from the
 * light-app host, write them into a local directory, and hand the result to a DownloadListener.
 * Version checks compare the server's version and update time with the stored announce record.
 * They download into a separate new-version directory when either differs, and otherwise remove
 * the pending download task.
 */
package com.nd.smartcan.appfactory.script.security;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.download.DownloadListener;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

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
    /**
     * These pools are null until onCreate runs. The system calls onCreate before onStartCommand,
     * which relies on them.
     */
    private ExecutorService mVersionCheckTaskPool = null;
    private ExecutorService mDownloadTaskPool = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.i(TAG, "don't bind this service");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent yields a null path and matches no action, so nothing runs.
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
        } else if (intent != null && ACTION_DOWNLOAD_LIGHT_APP.equals(intent.getAction())) {
            mDownloadTaskPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Here path is the local root directory sent by LightAppClientImpl, and the
                    // component id is parsed back out of it.
                    download(WebViewUtils.getComponentIdByUrl(path), path);
                }
            });
        } else if (intent != null && ACTION_CHECK_VERSION.equals(intent.getAction())) {
            mVersionCheckTaskPool.execute(new Runnable() {
                @Override
                public void run() {
                    checkVersion(path);
                }
            });
        }
        // If the process is killed, START_REDELIVER_INTENT has the system restart the service and
        // deliver the last intent again, so a task may run twice.
        return START_REDELIVER_INTENT;
    }

    /**
     * 把轻应用服务器上组件的版本信息和代码包下载到目录 dir，交给 DownloadListener 解压并记录版本
     */
    private void download(String componentId, String dir) {
        // Example: with host H and component id c, the version is read from H/lightapps/c/version
        // and the package from H/lightapps/c/package.zip. An unset host gives a URL that starts
        // with /lightapps.
        String url = AppFactory.instance().getEnvironment("lite_app_host", "") + "/lightapps/" + componentId;
        File zip = new File(dir, "package.zip");
        DownloadListener listener = new DownloadListener(this);
        try {
            // Both fetches finish before any file is written, so a failed fetch writes nothing.
            // The IOException is passed to onNotifyPostFail with the same package URL and zip
            // path.
            byte[] version = CloudHost.getBytes(url + "/version");
            byte[] pkg = CloudHost.getBytes(url + "/package.zip");
            zip.getParentFile().mkdirs();
            // DownloadListener 只解压恰有代码包和另一个文件的目录：另一个是下载时的版本信息
            write(new File(dir, "version"), version);
            write(zip, pkg);
            listener.onNotifyPostExecute(url + "/package.zip", zip.getAbsolutePath(), false, null);
        } catch (IOException e) {
            listener.onNotifyPostFail(url + "/package.zip", zip.getAbsolutePath(), false, e);
        }
    }

    /**
     * The stream is closed in finally even when the write throws, and the IOException still
     * propagates to download.
     */
    private static void write(File file, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * 服务器上的版本或更新时间与记录的不同时，把新版本下载到组件目录旁的 _new_version_ 目录
     */
    private void checkVersion(String lightAppPath) {
        String componentId = WebViewUtils.getComponentIdByUrl(lightAppPath);
        String namespace = WebViewUtils.getNameSpaceByComId(componentId);
        String name = WebViewUtils.getNameByComId(componentId);
        JSONObject version = SecurityUtils.getVersionJson(namespace, name);
        AnnounceJsonBean bean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(namespace, name);
        // A difference in either field triggers a download. Example: the record holds version 1.0
        // with update time 100 and the server reports 1.0 with 200. The new package then goes to
        // the component root plus "_new_version_200".
        if (version != null && bean != null && !(version.optString("version").equals(bean.getVersion())
                && version.optString("updateTime").equals(bean.getUpdatetime()))) {
            download(componentId, DownloadUtils.getRootPath(this, componentId) + "_new_version_" + version.optString("updateTime"));
        } else {
            // This branch also runs when there is no server version or no stored record.
            DownloadUtils.removeDownloadTask(namespace, name);
        }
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
        // shutdown lets tasks already queued finish but rejects new ones.
        mSecurityCheckTaskPool.shutdown();
        mVersionCheckTaskPool.shutdown();
        mDownloadTaskPool.shutdown();
    }

}
