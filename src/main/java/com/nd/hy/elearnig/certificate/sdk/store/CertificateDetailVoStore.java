/*
 * Caches certificate details per id in a process-wide singleton. getCertificateDetail fetches a
 * detail from the server and stores each result as it passes through. bindList replays the stored
 * detail. Access to the map is synchronized because the network callback and the readers may run
 * on different threads.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 证书详情：远端取得的详情留在本地，bindList 交出本地已有的（没有时不发出）
 */
public class CertificateDetailVoStore {

    private static final CertificateDetailVoStore INSTANCE = new CertificateDetailVoStore();
    private final Map<String, CertificateDetailVo> mCache = new HashMap<>();

    public static CertificateDetailVoStore get() {
        return INSTANCE;
    }

    public Observable<CertificateDetailVo> bindList(String certificateId) {
        CertificateDetailVo cached;
        synchronized (mCache) {
            cached = mCache.get(certificateId);
        }
        // When nothing is cached, the Observable completes without emitting anything, so
        // subscribers must not wait for a value.
        return cached == null ? Observable.<CertificateDetailVo>empty() : Observable.just(cached);
    }

    public Observable<CertificateDetailVo> getCertificateDetail(final String certificateId) {
        return ClientApi.getService().getCertificateDetail(certificateId).doOnNext(new Action1<CertificateDetailVo>() {
            @Override
            public void call(CertificateDetailVo vo) {
                synchronized (mCache) {
                    mCache.put(certificateId, vo);
                }
            }
        });
    }
}
