/*
 * Describes one app entry parsed by Jackson, plus a message summary that is attached afterwards
 * through setAppMsg.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一个应用：启动地址为组件页面（cmp://）或网页（http(s)://），有 android_package 时为外部应用；
 * 类型 4 的应用有消息地址
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCategoryItem {

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("icon")
    private String icon;
    /**
     * Stays 0 when the JSON has no "type" key.
     */
    @JsonProperty("type")
    private int type;
    @JsonProperty("uri")
    private String uri;
    @JsonProperty("android_package")
    private String androidPackage;
    @JsonProperty("version")
    private int version;
    @JsonProperty("msg_url")
    private String msgUrl;
    @JsonProperty("app_ver_info")
    private AppVerInfo appVerInfo;

    private AppMsg appMsg;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public String getAndroidPackage() {
        return androidPackage;
    }

    /**
     * @return 应用箱提供的版本号（外部应用的 versionCode）
     */
    public int getVersion() {
        // Stays 0 when the JSON has no "version" key.
        return version;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public AppVerInfo getAppVerInfo() {
        // Null when the JSON has no "app_ver_info" object, so check it before reading noteUrl.
        return appVerInfo;
    }

    public AppMsg getAppMsg() {
        return appMsg;
    }

    public void setAppMsg(AppMsg appMsg) {
        this.appMsg = appMsg;
    }

    /**
     * 版本信息：版本履历的地址
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AppVerInfo {
        /**
         * May be null or a non-http value; AppManager.replaceAppVersionNoteUrl turns both of those
         * into null.
         */
        @JsonProperty("note_url")
        public String noteUrl;
    }
}
