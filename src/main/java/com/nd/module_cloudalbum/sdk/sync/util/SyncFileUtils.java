/*
 * Checks whether a path names an existing regular file; a null or empty path gives false without
 * touching the file system.
 */
package com.nd.module_cloudalbum.sdk.sync.util;

import android.text.TextUtils;

import java.io.File;

/**
 * 同步文件的工具。
 */
public final class SyncFileUtils {

    private SyncFileUtils() {
    }

    /**
     * @return 路径不空且文件存在
     */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
