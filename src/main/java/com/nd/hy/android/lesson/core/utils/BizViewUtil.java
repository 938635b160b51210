/*
 * Non-instantiable subclass; callers reach the inherited static switches through this package's
 * name.
 */
package com.nd.hy.android.lesson.core.utils;

/**
 * 业务课程页各业务块的开关（评价、开班、考试数），规则同培训的开关
 */
public final class BizViewUtil extends com.nd.hy.android.e.train.certification.library.utils.BizViewUtil {

    private BizViewUtil() {
    }
}
