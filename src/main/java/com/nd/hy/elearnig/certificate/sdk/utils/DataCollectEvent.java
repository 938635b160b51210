/*
 * Holds the shared timestamp format for statistics; Locale.US keeps the digits and separators the
 * same on every device.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DataCollectEvent {

    /** 统计参数中的时间格式 */
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private DataCollectEvent() {
    }
}
