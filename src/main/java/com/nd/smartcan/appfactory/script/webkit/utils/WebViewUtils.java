/*
 * Only string handling, with no file access: the helpers take a component id out of a path or URL
 * and split it at its last dot.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

/**
 * 轻应用地址与组件 id（namespace.name）之间的换算。本地轻应用位于 .../lightapp/&lt;组件 id&gt;/ 下。
 */
public final class WebViewUtils {

    public static final String LIGHT_APP_DIR = "lightapp";

    private WebViewUtils() {
    }

    /**
     * @return 本地路径（.../lightapp/com.nd.x.app/...）或页面地址（local://com.nd.x.app/...）所属的组件 id，无法识别时为 null
     */
    public static String getComponentIdByUrl(String url) {
        if (url == null) {
            return null;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        String marker = "/" + LIGHT_APP_DIR + "/";
        int index = path.indexOf(marker);
        if (index >= 0) {
            path = path.substring(index + marker.length());
        } else if (path.contains("://")) {
            path = path.substring(path.indexOf("://") + 3);
        } else {
            return null;
        }
        int end = path.indexOf('/');
        String id = end < 0 ? path : path.substring(0, end);
        return id.isEmpty() ? null : id;
    }

    public static String getNameSpaceByComId(String componentId) {
        // Needs a dot after the first character: com.nd.x.app splits into com.nd.x and app, while
        // app or .app give null, and a trailing dot gives an empty name.
        if (componentId == null || componentId.lastIndexOf('.') <= 0) {
            return null;
        }
        return componentId.substring(0, componentId.lastIndexOf('.'));
    }

    public static String getNameByComId(String componentId) {
        if (componentId == null || componentId.lastIndexOf('.') <= 0) {
            return null;
        }
        return componentId.substring(componentId.lastIndexOf('.') + 1);
    }
}
