/*
 * Fetches the running app's version history over REST. It builds the URL from the host parameter
 * and the package name, then appends env, limit and offset in that fixed order when present. It
 * performs a GET and maps the JSON into VersionList. REST failures are rethrown as DaoException,
 * and a missing body or missing items yields an empty list.
 */
package com.nd.smartcan.versionhistory;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 应用的版本历史：{host}v1/apps/{包名}/versions?env=..&limit=..&offset=..（offset 为页号），
 * 回应 {"items":[版本...]}
 */
public class VHCacheDao {

    /**
     * Ignoring unknown properties lets extra response fields pass without failing the parse.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VersionList {
        public List<VersionBean> items;
    }

    public List<VersionBean> getVersionHistory(Context context, Map<String, Object> params)
            throws DaoException, PackageManager.NameNotFoundException {
        // NameNotFoundException from this lookup is passed on to the caller.
        String packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        Object host = params.get("host");
        // With no host the URL starts at "/". A given host is used as is, so it must end with a
        // slash before "v1/apps/" is appended.
        StringBuilder url = new StringBuilder(host == null ? "/" : host.toString())
                .append("v1/apps/").append(packageName).append("/versions");
        // The first parameter present gets '?' and the later ones get '&'. For example, env=1 and
        // offset=2 give "?env=1&offset=2".
        char separator = '?';
        for (String key : Arrays.asList("env", "limit", "offset")) {
            if (params.containsKey(key)) {
                url.append(separator).append(key).append('=').append(params.get(key));
                separator = '&';
            }
        }
        try {
            VersionList list = new ClientResource(url.toString()).get(VersionList.class);
            // The result is never null; callers get an empty list instead.
            return list == null || list.items == null ? new ArrayList<VersionBean>() : list.items;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }
}
