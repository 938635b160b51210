/*
 * Builds the request address for a content-service token used to upload a crash package, by
 * overriding the base token fetcher's address hook with a crash path and the file name as a query
 * value.
 */
package com.nd.sdp.crashmonitor.net;

import android.content.Context;

import com.nd.apm.PlutoApmConfig;
import com.nd.apm.cs.GetCSTokenDao;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 取上传崩溃附件包的内容服务 token
 */
public class GetCrashCSTokenDao extends GetCSTokenDao {

    private static final String TOKEN_PATH = "/api/crash/cs_token?file_name=";

    public GetCrashCSTokenDao(Context context, PlutoApmConfig config) {
        super(context, config);
    }

    @Override
    protected String getUrl() {
        try {
            // URLEncoder turns spaces into '+', so a file named "crash 1.zip" is sent as
            // "crash+1.zip".
            return mConfig.getServerUrl() + TOKEN_PATH + URLEncoder.encode(mFileFullName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
