/*
 * Checks that a path is non-empty and names a regular file; directories and missing paths give
 * false.
 */
package com.nd.module_im.im.util;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件的判断
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
