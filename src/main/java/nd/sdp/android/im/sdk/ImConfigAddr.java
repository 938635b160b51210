/*
 * Returns the IM config service base URL from the im_config_url environment setting, falling back
 * to the built-in default.
 */
package nd.sdp.android.im.sdk;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * IM配置服务(关键字等)的地址
 */
public class ImConfigAddr {
    private static final String KEY_SERVICE_URL = "im_config_url";
    private static final String DEFAULT_SERVICE_URL = "https://im-config.example/v0.1";

    public static String getService() {
        return AppFactory.instance().getEnvironment(KEY_SERVICE_URL, DEFAULT_SERVICE_URL);
    }
}
