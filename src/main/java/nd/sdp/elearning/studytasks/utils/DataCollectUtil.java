/*
 * Forwards analytics events unchanged to the certificate SDK's DataCollectUtil, so this module
 * shares that component's event reporting.
 */
package nd.sdp.elearning.studytasks.utils;

import android.content.Context;

import java.util.Map;

/**
 * 统计埋点，同证书组件的（以事件交给接收统计的组件）
 */
public final class DataCollectUtil {

    private DataCollectUtil() {
    }

    public static void dataCollect(Context context, String eventId, Map<String, String> params, String count) {
        com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil.dataCollect(context, eventId, params, count);
    }
}
