/*
 * Fetches pages of the current user's certificates and keeps only the first page in a singleton,
 * so bindList can emit it again at once. The user id comes from UCManagerUtil at the moment
 * getMineCertificate is called. bindList emits an empty page, with count 0 and null items, until
 * page 0 has loaded.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.Observable;
import rx.functions.Action1;

/**
 * 当前用户已获的证书：首页结果留在本地，bindList 交出本地已有的（没有时为空页）
 */
public class PageResultCertificateVoStore {

    private static final PageResultCertificateVoStore INSTANCE = new PageResultCertificateVoStore();
    private PageResultCertificateVo mFirstPage;

    public static PageResultCertificateVoStore get() {
        return INSTANCE;
    }

    public synchronized Observable<PageResultCertificateVo> bindList() {
        return Observable.just(mFirstPage != null ? mFirstPage : new PageResultCertificateVo());
    }

    /**
     * page is final because the callback reads it; only page 0 is cached, so page 2, for example,
     * still emits its result but leaves mFirstPage unchanged.
     */
    public Observable<PageResultCertificateVo> getMineCertificate(final int page, int size) {
        return ClientApi.getService().getMineCertificate(UCManagerUtil.getUserId(), page, size)
                .doOnNext(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo vo) {
                        if (page == 0) {
                            // Uses the same lock as the synchronized bindList.
                            synchronized (PageResultCertificateVoStore.this) {
                                mFirstPage = vo;
                            }
                        }
                    }
                });
    }
}
