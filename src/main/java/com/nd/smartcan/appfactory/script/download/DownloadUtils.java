/*
 * Helpers for local light-app storage and downloads. They cover the per-component directory under
 * the app's files directory, removal of that directory and its new-version siblings, a Wi-Fi
 * check, removal of a component's tasks from the shared download queues, and unpacking a zip
 * archive into a directory. Directory names and queue entries both use the component id
 * namespace.name.
 */
package com.nd.smartcan.appfactory.script.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.smartcan.appfactory.script.security.LightAppClientImpl;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 轻应用的本地目录、下载队列与解压
 */
public final class DownloadUtils {

    private DownloadUtils() {
    }

    /**
     * @return 组件的本地根目录 files/lightapp/&lt;组件 id&gt;
     */
    public static String getRootPath(Context context, String componentId) {
        // Example: component com.nd.x.app maps to <filesDir>/lightapp/com.nd.x.app;
        // WebViewUtils.getComponentIdByUrl recovers the id from such a path.
        return new File(new File(context.getFilesDir(), WebViewUtils.LIGHT_APP_DIR), componentId).getAbsolutePath();
    }

    /**
     * 删除组件的根目录与其新版本目录
     *
     * @return 都已删除
     */
    public static boolean deleteAllRelatedDir(Context context, String namespace, String name) {
        File root = new File(getRootPath(context, namespace + "." + name));
        boolean deleted = true;
        // Scans the lightapp directory; a missing directory or a failed listing gives null, and
        // the method then returns true.
        File[] siblings = root.getParentFile().listFiles();
        if (siblings != null) {
            for (File file : siblings) {
                // Matches the root itself and siblings named like com.nd.x.app_new_version_2, but
                // not com.nd.x.app2.
                if (file.getName().equals(root.getName()) || file.getName().startsWith(root.getName() + "_new_version_")) {
                    // The result reflects only whether each top-level directory itself was
                    // removed.
                    deleted &= delete(file);
                }
            }
        }
        return deleted;
    }

    private static boolean delete(File file) {
        // Works depth first, removing children before their parent because a directory must be
        // empty to be deleted; listFiles gives null for a plain file.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean isWifiOnAndConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No connectivity service, or no active network, counts as not on Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 从各下载队列中移除组件的任务
     */
    public static void removeDownloadTask(String namespace, String name) {
        String componentId = namespace + "." + name;
        // The three queues are static lists on LightAppClientImpl, and they are edited while
        // holding the monitor of its singleton instance.
        synchronized (LightAppClientImpl.getInstance()) {
            remove(LightAppClientImpl.pendingDownloadTask, componentId);
            remove(LightAppClientImpl.readyToDownloadTask, componentId);
            remove(LightAppClientImpl.runningDownloadTask, componentId);
        }
    }

    private static void remove(List<Map<String, String>> tasks, String componentId) {
        Iterator<Map<String, String>> it = tasks.iterator();
        while (it.hasNext()) {
            // Iterator.remove drops matches during the walk without a
            // ConcurrentModificationException; tasks without the id key never match.
            if (componentId.equals(it.next().get(LightAppClientImpl.COMPONET_ID))) {
                it.remove();
            }
        }
    }

    public static void unZipFile(String zipPath, String destDir) throws IOException {
        ZipFile zip = new ZipFile(zipPath);
        try {
            File dest = new File(destDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                // An entry whose canonical path falls outside the destination, such as ../x, stops
                // extraction with an IOException; files already written stay where they are.
                if (!out.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
                    throw new IOException("entry outside " + destDir + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Creates parent directories for entries that come before their directory entry or
                // have none.
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                try {
                    OutputStream os = new FileOutputStream(out);
                    try {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read stops returning bytes; each stream is
                        // closed in a finally block even if copying fails.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            os.write(buffer, 0, n);
                        }
                    } finally {
                        os.close();
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
