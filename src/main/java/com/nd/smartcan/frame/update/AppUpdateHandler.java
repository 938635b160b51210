/*
 * Asks the update service for the latest version of a package and compares it with the installed
 * version code. A shared instance is created when the class loads. checkUpdate builds the address
 * from the configured host and reports only whether a newer version exists.
 */
package com.nd.smartcan.frame.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 应用更新：更新服务（G_app_config 的 update_host）上 v1/apps/{包名}/latest 给出最新的版本号
 */
public class AppUpdateHandler {

    private static final AppUpdateHandler sInstance = new AppUpdateHandler();

    /**
     * Extra fields in the response are ignored, so only version_code has to be present.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LatestVersion {
        @JsonProperty("version_code")
        public int versionCode;
    }

    public static AppUpdateHandler getInstance() {
        return sInstance;
    }

    /**
     * @return 更新服务的最新版本号大于 versionCode 时为 true；没有记录或请求失败时为 false
     */
    public boolean checkUpdate(String packageName, int versionCode) {
        // If update_host is not configured, the default "/" gives "/v1/apps/{package}/latest". The
        // host is expected to end with a slash.
        String url = AppFactory.instance().getEnvironment("update_host", "/") + "v1/apps/" + packageName + "/latest";
        try {
            LatestVersion latest = new ClientResource(url).get(LatestVersion.class);
            // An equal or lower server version gives false, as does a null body.
            return latest != null && latest.versionCode > versionCode;
        } catch (ResourceException e) {
            // A failed request is reported the same as "no update", so callers cannot tell the two
            // apart.
            return false;
        }
    }
}
