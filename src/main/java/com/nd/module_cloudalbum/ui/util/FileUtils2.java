/*
 * File checks by path; isFileExists gives false for a null or empty path and for a directory.
 */
package com.nd.module_cloudalbum.ui.util;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件的工具。
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * @return 文件名的扩展名（不含点），没有时为空串
     */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "a.tar.gz" gives "gz", while "notes" and a name ending in a
        // dot both give an empty string.
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
