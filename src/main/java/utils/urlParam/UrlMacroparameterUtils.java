/*
 * Fills the ${touid} and ${displayname} placeholders of a page address from a UrlParamValue, and
 * replaces every occurrence of each.
 */
package utils.urlParam;

import android.text.TextUtils;

/**
 * 社交模块页面地址中的宏参数：${touid} 为目标用户的 id，${displayname} 为其显示名
 */
public class UrlMacroparameterUtils {

    public static final String PARAM_TO_UID = "${touid}";
    public static final String PARAM_DISPLAY_NAME = "${displayname}";

    /**
     * 宏参数的值
     */
    public static class UrlParamValue {
        public long toUid;
        public String displayName;
    }

    /**
     * @return 替换了宏参数的地址，空地址原样返回
     */
    public static String replaceUrlParam(String url, UrlParamValue value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Example: "p?u=${touid}" with toUid 42 gives "p?u=42". A null displayName becomes an
        // empty string, so its placeholder never remains. The value must be non-null whenever the
        // url is non-empty.
        return url.replace(PARAM_TO_UID, String.valueOf(value.toUid))
                .replace(PARAM_DISPLAY_NAME, value.displayName == null ? "" : value.displayName);
    }
}
