package com.nd.hy.e.train.certification.data.utils;

import android.net.Uri;

import java.util.Map;

public final class CmpUtils {

    private CmpUtils() {
    }

    /**
     * 在页面地址后拼上参数（值做 URL 编码，空值略去）
     */
    public static String montageCmpParam(String cmp, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(cmp);
        boolean first = !cmp.contains("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            sb.append(first ? '?' : '&').append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
            first = false;
        }
        return sb.toString();
    }
}
