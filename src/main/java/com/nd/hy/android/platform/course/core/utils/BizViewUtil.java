/*
 * Reuses the training library's feature-switch helpers under the course package; it cannot be
 * instantiated.
 */
package com.nd.hy.android.platform.course.core.utils;

/**
 * 课程页各业务块的开关，取自课程的 biz_view_config，规则同培训的开关
 */
public final class BizViewUtil extends com.nd.hy.android.e.train.certification.library.utils.BizViewUtil {

    private BizViewUtil() {
    }
}
