/*
 * Builds a deferred POST of a crash report to the configured APM server's URL plus
 * /api/crash/collect.
 */
package com.nd.sdp.crashmonitor.net;

import android.content.Context;

import com.nd.apm.PlutoApmConfig;
import com.nd.apm.collect.resp.CollectionResp;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 向 APM 服务提交崩溃报告
 */
public class CrashCollectDao {

    private static final String COLLECT_PATH = "/api/crash/collect";

    private final PlutoApmConfig mConfig;

    public CrashCollectDao(Context context, PlutoApmConfig config) {
        mConfig = config;
    }

    public Observable<CollectionResp> getObservable(final CrashReportReq request) {
        // fromCallable sends nothing until subscribed, posts again on each subscription, and
        // passes a thrown exception to onError.
        return Observable.fromCallable(new Callable<CollectionResp>() {
            @Override
            public CollectionResp call() throws Exception {
                return new ClientResource(mConfig.getServerUrl() + COLLECT_PATH).post(request, CollectionResp.class);
            }
        });
    }
}
