/*
 * Computes a file's MD5 through MD5ArithmeticUtils and turns any failure into null.
 */
package com.nd.smartcan.content.utils;

import java.io.File;

import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;

/**
 * 内容服务的 MD5 计算
 */
public final class Md5 {

    private Md5() {
    }

    /**
     * @return 文件内容的MD5值（32位小写十六进制），读不了时为 null
     */
    public static String getFileMD5(File file) {
        try {
            return MD5ArithmeticUtils.getFileMd5(file);
        } catch (Exception e) {
            return null;
        }
    }
}
