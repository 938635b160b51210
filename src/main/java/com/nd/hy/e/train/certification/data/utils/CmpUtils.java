/*
 * Builds page addresses for the train module by delegating to the exam center's builder.
 */
package com.nd.hy.e.train.certification.data.utils;

import java.util.Map;

public final class CmpUtils {

    private CmpUtils() {
    }

    /**
     * 在页面地址后拼上参数（值做 URL 编码，空值略去），与测评中心的拼法相同
     */
    public static String montageCmpParam(String cmp, Map<String, String> params) {
        // Fully qualified because that class has the same simple name as this one.
        return com.nd.hy.android.e.exam.center.main.utils.CmpUtils.montageCmpParam(cmp, params);
    }
}
