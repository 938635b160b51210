/*
 * Passes a page address to AppFactory.goPage, which opens the matching page from the given
 * context.
 */
package nd.sdp.elearning.studytasks.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 按页面地址（cmp://...）打开其组件的页面
 */
public final class UnionGoPageUtil {

    private UnionGoPageUtil() {
    }

    public static void goPage(Context context, String pageUrl) {
        AppFactory.instance().goPage(context, pageUrl);
    }
}
