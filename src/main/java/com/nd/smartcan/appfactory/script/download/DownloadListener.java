/*
 * Handles the results of component package downloads, where each component has its own directory.
 * On success it checks the directory, unzips the package in place, deletes the zip and runs the
 * light-app security check. It then works out the namespace and name from the directory path and
 * starts a background task that compares the stored record with the server version data, marks the
 * record expired where needed, and removes the download task. On failure, or when unzipping
 * throws, it only removes the download task. The success and failure handlers and the task's
 * database step all lock this listener, which guards the shared mRawPath field.
 */
package com.nd.smartcan.appfactory.script.download;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.security.LightAppClientImpl;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 更新数据库，并且删除对应的下载任务
 *
 */
public class DownloadListener implements IDataProcessListener{
    private static final String TAG = "DownloadListener";

    private Context mContext;
    /**
     * Set on each successful unzip before the update task starts, and read later by setUpdateTime.
     * Each update task keeps its own copy and restores it under the lock before setUpdateTime.
     */
    private String mRawPath = null;
    /**
     * Holds the version JSON from the most recent setUpdateTime lookup; it is written and read
     * only inside that method.
     */
    private JSONObject mVersionJson;

    public DownloadListener(Context context) {
        this.mContext = context;
    }

    /**
     * Progress is ignored; only begin, success and failure have effects.
     */
    @Override
    public void onNotifyProgress(final String strUrl, final String strFilePath, final boolean bResume, final long lProgress, final long lTotal) {
    }

    @Override
    public void onNotifyPostFail(final String strUrl, final String strFilePath, final boolean bResume, final Exception lException) {
        Logger.w(TAG, "onNotifyPostFail----");
        handleDownloadFail(strFilePath);
    }

    //下载失败，移除对应的下载任务
    private synchronized void handleDownloadFail(String strFilePath) {
        Logger.e(TAG, "下载失败，文件名为： " + strFilePath);

        // Takes the downloaded file's directory. For example, "/x/comp_new_version_2/package.zip"
        // gives "/x/comp_new_version_2", which dealWithPath then cuts to "/x/comp" before the
        // component id is looked up.
        String path = strFilePath.substring(0, strFilePath.lastIndexOf('/'));
        String dealWithUrl = dealWithPath(path);
        String componentId = WebViewUtils.getComponentIdByUrl(dealWithUrl);
        String namespace = WebViewUtils.getNameSpaceByComId(componentId);
        String name = WebViewUtils.getNameByComId(componentId);

		// Removing the task is the only cleanup; files already written to the directory stay in
		// place.
		DownloadUtils.removeDownloadTask(namespace, name);
    }

    /*
    * 开始下载
    */
    @Override
    public void onNotifyBeginExecute(final String strUrl, final String strFilePath, final boolean bResume) {
        Logger.w(TAG, "onNotifyBeginExecute----");
    }

    /**
     * 下载完成，解压文件并更新数据库
     */
    @Override
    public void onNotifyPostExecute(final String strUrl, final String strFilePath, final boolean bResume, final Object lResult) {
        Logger.w(TAG, "onNotifyPostExecute----");
        //处理解压和更新updateTime过程
		handleDownloadSuccess(strFilePath);
    }

    /*
     * zip包解压完成，更新数据库逻辑写在这里
     * 下载成功后，需要验证文件夹下是否已经多了一个zip包，如果有则解压，并且删除zip包
     */
    private synchronized void handleDownloadSuccess(String strFilePath) {
        Logger.w(TAG, "下载成功，文件名为： " + strFilePath);
        File currentFile = new File(strFilePath);
        File parentFile = currentFile.getParentFile();
        // Scans the whole directory, so a zip that ends with "package.zip" anywhere in it counts,
        // not only the file just reported.
        File[] childFileArray = parentFile.listFiles();
        boolean isPackageDownload = false;
        for (final File temp : childFileArray) {
        	Logger.w(TAG, "get name: " + temp.getName());
        	if(temp.getName().endsWith("package.zip")) {
        		isPackageDownload = true;
        	}
        }
        // Goes on only when the directory holds exactly two entries and one of them is a package
        // zip; otherwise the callback does nothing, and the download task stays registered.
        if(childFileArray.length == 2 && isPackageDownload) {//目录下只有两个文件且包含zip包时，才往下执行
            for (final File temp : childFileArray) {
                if (temp.getName().endsWith("package.zip")) {//如果是zip包，那么就去解压，并且删除，更新数据库字段
                    String path = strFilePath.substring(0, strFilePath.lastIndexOf('/'));
                    try {
                        Logger.w(TAG, "准备解压文件： " + temp.getAbsolutePath());
                        // Unzips into the zip's own directory, so the extracted files end up next
                        // to the other existing entry.
                        DownloadUtils.unZipFile(temp.getAbsolutePath(), path);
                        Logger.w(TAG, "解压成功！");
                        if(temp.delete()) {
                            Logger.i(TAG, "删除zip包成功！");
                        }
                        
                        // The security check runs on the directory after the zip is deleted, so it
                        // sees only the extracted content.
                        LightAppClientImpl.getInstance().checkLightAppSecurity(mContext, parentFile.getAbsolutePath());
                        Logger.w(TAG, "parentPath = " + path);
                        String dealWithUrl = dealWithPath(path);
                        // Saves the raw path, still containing any "_new_version_" part, because
                        // setUpdateTime later checks for that marker; the stripped URL is used
                        // only to find the component id.
                        mRawPath = path;
                        
                        Logger.w(TAG, "url = " + dealWithUrl);
                        //分割下载的文件夹名，得到组件ID
                        String componentId = WebViewUtils.getComponentIdByUrl(dealWithUrl);
                        String namespace = WebViewUtils.getNameSpaceByComId(componentId);
                        String name = WebViewUtils.getNameByComId(componentId);
                        
                        //异步更新数据库中的版本状态
                        UpdateDbAsyncTask updateDbAsyncTask = new UpdateDbAsyncTask(namespace, name);
                        // The task copies mRawPath in its constructor, so this field must be set
                        // before the task is created.
                        updateDbAsyncTask.execute(DELAY_TIME);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On unzip failure the download task is removed, as in
                        // handleDownloadFail.
                        Logger.e(TAG, "解压失败！");
                        // This runs while the lock is already held; Java monitors are reentrant,
                        // so the nested synchronized call does not block.
                        handleDownloadFail(strFilePath);
                    }
                }
            }
        }
    }

    //去掉路径中_new_version_及其后的部分
    private String dealWithPath(String path) {
        String dealWithUrl;
        // Cuts from the last marker onward; "/a/b_new_version_/c" becomes "/a/b", and a path
        // without the marker is returned unchanged.
        if(path.contains("_new_version_")) {
            dealWithUrl = path.substring(0, path.lastIndexOf("_new_version_"));
        } else {
            dealWithUrl = path;
        }
        return  dealWithUrl;
    }

    //传给异步任务的参数
    private static final int DELAY_TIME = 1000;
    /**
     * Runs the database comparison off the calling thread, and then removes the download task once
     * the comparison is done.
     */
    class UpdateDbAsyncTask extends AsyncTask<Integer, Integer, String> {
        private String namespace;
        private String name;
        private String rawPath;

        public UpdateDbAsyncTask(String namespace, String name) {
            this.namespace = namespace;
            this.name = name;
            this.rawPath = mRawPath;
        }

        @Override
        protected void onPreExecute() {
            Logger.w("UpdateDbAsyncTask", "开始执行异步线程");
        }

        @Override
        protected String doInBackground(Integer... params) {
            Logger.e(TAG, "UpdateDbAsyncTask 开始setUpdateTime");
            // Holds the same monitor as the success and failure handlers, so a later download
            // cannot replace mRawPath while setUpdateTime reads it.
            synchronized (DownloadListener.this) {
                mRawPath = rawPath;
                setUpdateTime(namespace, name);
            }
            // Runs outside the lock, and it runs even when setUpdateTime returns early.
            DownloadUtils.removeDownloadTask(namespace, name);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * 设置更新状态.<pre>
     * 版本号不一致，将版本状态设置为"版本不一致"状态。<br>
     * 版本号一致但updateTime不一致：（1）数据库中updatetime不为空，将版本状态设置为"updatetime不一致"状态；
     * （2）updatetime为空，仅当文件夹含_new_version_时设置为"updatetime不一致"状态。两种情况都更新updatetime。<br>
     * 版本号和updateTime都一致，不做更新。
     * </pre>
     */
    private void setUpdateTime(String namespace, String name) {
        mVersionJson = SecurityUtils.getVersionJson(namespace, name);
        if (mVersionJson == null) {
            Logger.e(TAG, "restDao获取到的versionJson为空!");
            return;
        }
        //从服务器获得的版本号
        String desVersion = null;
        String desUpdateTime = null;
        // If "version" is missing, the exception skips the updateTime read too, so both values
        // stay null.
        try {
            desVersion = mVersionJson.getString("version");
            desUpdateTime = mVersionJson.getString("updateTime");
        } catch (JSONException e) {
            Logger.e(TAG, "versionJson中获取version或updateTime出错!");
            e.printStackTrace();
        }

        AnnounceJsonBean announceJsonBeanDB = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(namespace, name);
        if (announceJsonBeanDB == null) {
            // Components with no stored record are left untouched.
            return;
        }

        // A null stored version, or a null server version, falls through to the version-expired
        // branch; for example, stored "1.0" against server "1.1" marks VERSION_EXPIRED and keeps
        // the old updatetime.
        if (announceJsonBeanDB.getVersion() != null && announceJsonBeanDB.getVersion().equals(desVersion)) {//版本号一样
            if (announceJsonBeanDB.getUpdatetime() == null || !announceJsonBeanDB.getUpdatetime().equals(desUpdateTime)) {//但是updateTime不一样
                if (announceJsonBeanDB.getUpdatetime() == null || announceJsonBeanDB.getUpdatetime().isEmpty()) {//且数据库中的updateTime为空
                    // Example: same version, stored updatetime null, server updatetime "t1". If
                    // the raw path contains "_new_version_", the status becomes
                    // UPDATETIME_EXPIRED; if not, the status stays the same.
                    if (!mRawPath.contains("_new_version_")) {
                        Logger.w(TAG, announceJsonBeanDB.getName() + "需要更新，数据库中的updatetime为空,不设置updateTime_expire字段");
                    } else {
                        Logger.w(TAG, announceJsonBeanDB.getName() + "需要更新，数据库中的updatetime为空,但文件夹更新了！设置updateTime_expire字段");
                        announceJsonBeanDB.setVersion_status(AnnounceJsonBean.VERSION_STATUS.UPDATETIME_EXPIRED);
                    }
                } else {
                    Logger.w(TAG, announceJsonBeanDB.getName() + "需要更新，数据库中的updatetime和服务器updateTime不一致");
                    announceJsonBeanDB.setVersion_status(AnnounceJsonBean.VERSION_STATUS.UPDATETIME_EXPIRED);
                }
                // Both updatetime sub-branches save the server updatetime, even when the status
                // was left unchanged.
                announceJsonBeanDB.setUpdatetime(desUpdateTime);
                AnnounceJsonBeanOrmDao.updateVersionStatus(announceJsonBeanDB);
            } else {
                Logger.w(TAG, announceJsonBeanDB.getName() + "无需更新，数据库中的updatetime和服务器updateTime一致");
            }
        } else {//版本号不一致
            Logger.w(TAG, announceJsonBeanDB.getName() + "需要更新，版本号不一样");
            // Only the status changes in this branch; the stored updatetime keeps its old value.
            announceJsonBeanDB.setVersion_status(AnnounceJsonBean.VERSION_STATUS.VERSION_EXPIRED);
            AnnounceJsonBeanOrmDao.updateVersionStatus(announceJsonBeanDB);
        }

    }
}
