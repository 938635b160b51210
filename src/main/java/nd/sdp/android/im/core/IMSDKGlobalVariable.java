/*
 * Static holder of the application context, the signed-in user's uri and that user's database
 * name. init sets all three, and clear resets only the uri.
 */
package nd.sdp.android.im.core;

import android.content.Context;

/**
 * IM SDK的全局变量：上下文与当前登录用户
 * <p/>
 * 由IMSDKInstanceHolder在登录时设置
 */
public class IMSDKGlobalVariable {
    private static final String DB_NAME_PREFIX = "im_sdk_";
    private static Context sContext;
    private static String sCurrentUri;
    /**
     * 最近一次登录用户的库名，退出后仍在运行的工作写入该用户的库
     */
    private static String sDbName;

    /**
     * Stores the application context rather than the context passed in. The database name is the
     * prefix plus the uri, for example "im_sdk_" followed by the uri.
     */
    static void init(Context context, String currentUri) {
        sContext = context.getApplicationContext();
        sCurrentUri = currentUri;
        sDbName = DB_NAME_PREFIX + currentUri;
    }

    /**
     * The context and the database name stay set.
     */
    static void clear() {
        sCurrentUri = null;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * @return 当前登录用户的uri（uid），未登录时为null
     */
    public static String getCurrentUri() {
        return sCurrentUri;
    }

    /**
     * @return 当前（已退出时为最近登录的）用户的IM数据库名
     */
    public static String getDefaultDbName() {
        return sDbName;
    }
}
