/*
 * Keeps the latest page of applicable certificates for the current user in a singleton.
 * getApplyCertificateForMyApply fetches with the id from UCManagerUtil and replaces the cache on
 * success. bindListByTypeIdForMyApplay emits the cached page, or a new empty page until a fetch
 * has succeeded.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.Observable;
import rx.functions.Action1;

/**
 * 当前用户可申请的证书：结果留在本地，bindListByTypeIdForMyApplay 交出本地已有的（没有时为空页）
 */
public class GetApplyCertificateStore {

    private static final GetApplyCertificateStore INSTANCE = new GetApplyCertificateStore();
    private PageResultCertificateVo mCache;

    public static GetApplyCertificateStore get() {
        return INSTANCE;
    }

    public synchronized Observable<PageResultCertificateVo> bindListByTypeIdForMyApplay() {
        // The fallback page has count 0 and null items, so callers must null-check getItems().
        return Observable.just(mCache != null ? mCache : new PageResultCertificateVo());
    }

    public Observable<PageResultCertificateVo> getApplyCertificateForMyApply() {
        return ClientApi.getService().getApplyCertificate(UCManagerUtil.getUserId())
                .doOnNext(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo vo) {
                        // Locks on the store itself, the same lock the synchronized reader uses.
                        synchronized (GetApplyCertificateStore.this) {
                            mCache = vo;
                        }
                    }
                });
    }
}
