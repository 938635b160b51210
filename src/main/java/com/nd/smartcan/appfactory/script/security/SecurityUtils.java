/*
 * Checks the integrity of downloaded light apps and fetches their version info. checkLightApp
 * walks an app's directory and compares each file's MD5 hex digest with the one stored in
 * local_file_md5. It records digests for files not seen before and marks the app's announce row
 * MANIPULATED when any file differs. checkAllLightApps runs this for every app in the announce
 * table, and getVersionJson asks the configured light-app host for one app's version.
 */
package com.nd.smartcan.appfactory.script.security;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.download.dao.LocalFileMd5BeanOrmDao;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * 轻应用的版本信息与文件完整性
 */
public final class SecurityUtils {

    private static final String TAG = "SecurityUtils";

    private SecurityUtils() {
    }

    /**
     * @return 轻应用服务器上组件的版本信息 {"version":..,"updateTime":..}，取不到时为 null
     */
    public static JSONObject getVersionJson(String namespace, String name) {
        try {
            String host = AppFactory.instance().getEnvironment("lite_app_host", "");
            // The URL is the lite_app_host environment value followed by
            // /lightapps/<namespace.name>/version, and the response text is parsed as a JSON
            // object.
            return new JSONObject(CloudHost.get(host + "/lightapps/" + namespace + "." + name + "/version"));
        } catch (Exception e) {
            Logger.w(TAG, "getVersionJson " + namespace + "." + name + " failed: " + e);
            return null;
        }
    }

    /**
     * 检查全部已记录的轻应用
     */
    public static void checkAllLightApps(Context context) {
        for (AnnounceJsonBean bean : AnnounceJsonBeanOrmDao.getAll()) {
            // The boolean result is ignored; a mismatch has already updated the stored status.
            checkLightApp(context, DownloadUtils.getRootPath(context, bean.getNamespace() + "." + bean.getName()));
        }
    }

    /**
     * 把轻应用目录下每个文件的 md5 与记录比较：没有记录的文件记下其 md5，有不一致的文件时组件记为 MANIPULATED
     *
     * @return 文件都与记录一致
     */
    public static boolean checkLightApp(Context context, String lightAppPath) {
        // The id can be recovered only if the path contains the lightapp segment, as paths from
        // DownloadUtils.getRootPath do.
        String componentId = WebViewUtils.getComponentIdByUrl(lightAppPath);
        String namespace = WebViewUtils.getNameSpaceByComId(componentId);
        String name = WebViewUtils.getNameByComId(componentId);
        // When no component id can be read from the path, or the id has no dot after its first
        // character, the check returns false without touching any file.
        if (namespace == null || name == null) {
            return false;
        }
        // Every file is visited even after a mismatch, because &= does not short-circuit, so
        // unseen files still get a digest recorded.
        boolean intact = check(componentId, new File(lightAppPath));
        if (!intact) {
            AnnounceJsonBean bean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(namespace, name);
            // An app without an announce row still returns false, but nothing is marked.
            if (bean != null) {
                Logger.w(TAG, componentId + " 的文件被改动");
                bean.setVersion_status(AnnounceJsonBean.VERSION_STATUS.MANIPULATED);
                AnnounceJsonBeanOrmDao.updateVersionStatus(bean);
            }
        }
        return intact;
    }

    private static boolean check(String componentId, File file) {
        // listFiles is non-null only for a readable directory, so directories recurse and
        // everything else goes on to the file test.
        File[] children = file.listFiles();
        if (children != null) {
            boolean intact = true;
            for (File child : children) {
                intact &= check(componentId, child);
            }
            return intact;
        }
        if (!file.isFile()) {
            // A path that does not exist counts as intact.
            return true;
        }
        String md5 = md5(file);
        String recorded = LocalFileMd5BeanOrmDao.getMd5(file.getAbsolutePath());
        // The first time a file is seen its current contents are taken as correct: the digest is
        // stored and the file passes.
        if (recorded == null) {
            LocalFileMd5BeanOrmDao.save(componentId, file.getAbsolutePath(), md5);
            return true;
        }
        // Paths are absolute, so a file is compared only with the record made for the same
        // location.
        return recorded.equals(md5);
    }

    private static String md5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            in.close();
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Lower-case hex with two digits per byte, giving 32 characters for MD5.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
