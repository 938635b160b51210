/*
 * Joins a directory and a file name into the absolute path a download is written to.
 */
package com.nd.module_emotionmall.download;

import java.io.File;

/**
 * 下载文件的路径
 */
public final class DownloadFileUtil {

    private DownloadFileUtil() {
    }

    public static String buildFilePath(String filePath, String fileName) {
        return new File(filePath, fileName).getAbsolutePath();
    }
}
