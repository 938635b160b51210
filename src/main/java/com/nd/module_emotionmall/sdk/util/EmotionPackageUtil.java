/*
 * Treats a package directory as installed once its package.json exists, and reads that description
 * into a PackageWrap. It also removes the directory of a download that was cancelled before
 * installation.
 */
package com.nd.module_emotionmall.sdk.util;

import android.util.Log;

import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.store.EmotionPathStore;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 表情包目录：描述文件 package.json 在时表情包已安装
 */
public final class EmotionPackageUtil {

    private static final String DESCRIPTION = "package.json";

    private EmotionPackageUtil() {
    }

    public static boolean isInstalled(String path) {
        // Only a regular file counts; a directory named package.json does not.
        return new File(path, DESCRIPTION).isFile();
    }

    /**
     * @return 目录中表情包的描述，没有或读不出时为 null
     */
    public static PackageWrap getPackageWrap(String path) {
        if (!isInstalled(path)) {
            return null;
        }
        try {
            String json = new String(Files.readAllBytes(new File(path, DESCRIPTION).toPath()), StandardCharsets.UTF_8);
            // Parse errors surface as ResourceException and read errors as IOException. Both are
            // logged and give null.
            return ClientResourceUtils.stringToObj(json, PackageWrap.class);
        } catch (IOException | ResourceException e) {
            Log.e("EmotionPackageUtil", "getPackageWrap: ", e);
            return null;
        }
    }

    /**
     * 下载取消：删去未装好的表情包目录
     */
    public static void onDownloadCanceled(String pkgId) {
        String path = EmotionPathStore.getInstance().getEmotionPath(pkgId);
        // A directory already holding package.json is left alone; only an unfinished one is
        // removed.
        if (!isInstalled(path)) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or an unreadable directory, and the method then
        // goes straight to deleting the entry itself.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because File.delete can't remove a non-empty directory.
        file.delete();
    }
}
