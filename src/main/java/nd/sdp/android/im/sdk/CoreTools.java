/*
 * Returns the core-tools service base URL from the im_core_tools_url environment setting, falling
 * back to the built-in default.
 */
package nd.sdp.android.im.sdk;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * IM工具服务(core tools)的地址
 */
public class CoreTools {
    private static final String KEY_CORE_TOOLS_URL = "im_core_tools_url";
    private static final String DEFAULT_CORE_TOOLS_URL = "https://im-coretools.example/v0.1";

    public static String getCoreToolsUrl() {
        return AppFactory.instance().getEnvironment(KEY_CORE_TOOLS_URL, DEFAULT_CORE_TOOLS_URL);
    }
}
