/*
 * Wraps two requests to CloudalbumConfig's portrait endpoints in cold observables, so each
 * subscription repeats its request on the subscribing thread. Resubscribing to createPortrait
 * therefore posts again.
 */
package com.nd.module_cloudalbum.sdk;

import com.nd.module_cloudalbum.sdk.bean.Portrait;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 相册服务的头像：上传会话与创建头像，在订阅的线程上请求 CloudalbumConfig 的相册服务。
 */
public final class PortraitManager {

    private PortraitManager() {
    }

    /**
     * @return 头像图片上传到内容服务用的会话
     */
    public static Observable<Session> getSession() {
        return Observable.fromCallable(new Callable<Session>() {
            @Override
            public Session call() throws Exception {
                // The base URL is read inside call, at subscription time, unlike CatalogManager,
                // which reads it when the method is called.
                return new ClientResource(CloudalbumConfig.INSTANCE.getBaseUrl() + "/portraits/session").get(Session.class);
            }
        });
    }

    /**
     * @return 相册服务创建的头像
     */
    public static Observable<Portrait> createPortrait(final Portrait portrait) {
        return Observable.fromCallable(new Callable<Portrait>() {
            @Override
            public Portrait call() throws Exception {
                // Posts the given portrait and returns the service's reply as a Portrait.
                return new ClientResource(CloudalbumConfig.INSTANCE.getBaseUrl() + "/portraits").post(portrait, Portrait.class);
            }
        });
    }
}
