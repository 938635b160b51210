/*
 * Splits a page address once, in the constructor, into protocol, plugin, page name and ordered
 * query parameters. The getters only read those parsed fields.
 */
package com.nd.smartcan.appfactory.vm;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 页面地址 protocol://namespace.name/pageName?key=value&amp;...
 */
public class PageUri {

    private final String mPageUrl;
    private String mProtocol = "";
    private String mPlugin = "";
    private String mPageName = "";
    private final Map<String, String> mParam = new LinkedHashMap<>();

    public PageUri(String pageUrl) {
        // A null address is parsed as "", which leaves every part empty.
        mPageUrl = pageUrl == null ? "" : pageUrl;
        String rest = mPageUrl;
        int index = rest.indexOf("://");
        if (index >= 0) {
            mProtocol = rest.substring(0, index);
            rest = rest.substring(index + 3);
        }
        index = rest.indexOf('?');
        if (index >= 0) {
            for (String pair : rest.substring(index + 1).split("&")) {
                int eq = pair.indexOf('=');
                // A pair with no '=', or one that starts with '=', is stored whole as a key with
                // an empty value. A repeated key overwrites the earlier value but keeps its first
                // position. Values stay percent-encoded.
                if (eq > 0) {
                    mParam.put(pair.substring(0, eq), pair.substring(eq + 1));
                } else if (!pair.isEmpty()) {
                    mParam.put(pair, "");
                }
            }
            rest = rest.substring(0, index);
        }
        // Only the first '/' splits, so the page name may itself contain slashes.
        index = rest.indexOf('/');
        if (index >= 0) {
            mPlugin = rest.substring(0, index);
            mPageName = rest.substring(index + 1);
        } else {
            mPlugin = rest;
        }
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public String getProtocol() {
        return mProtocol;
    }

    /**
     * @return 组件 id：namespace.name
     */
    public String getPlugin() {
        return mPlugin;
    }

    public String getPageName() {
        return mPageName;
    }

    /**
     * @return 不含参数的地址
     */
    public String getPageBaseUrl() {
        // "://" and "/" are always inserted, even when the protocol or page name is empty.
        return mProtocol + "://" + mPlugin + "/" + mPageName;
    }

    /**
     * Returns the live map, so changes made through it are seen by getParam.
     */
    public Map<String, String> getParam() {
        return mParam;
    }

    public String getParam(String key) {
        return mParam.get(key);
    }

    public String getParamHaveURLDecoder(String key) {
        String value = mParam.get(key);
        if (value == null) {
            return null;
        }
        try {
            // URLDecoder also turns '+' into a space. A malformed % escape throws
            // IllegalArgumentException, and the raw value is then returned.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
