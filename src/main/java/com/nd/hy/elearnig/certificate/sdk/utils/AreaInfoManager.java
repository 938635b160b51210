/*
 * Downloads the area list and hands it to AreaInfoDao. loadAreaInfo returns at once if the DAO
 * reports the data as loaded. Otherwise it fetches and parses the JSON on the io scheduler and
 * saves the list on success. Failures are only logged, so a later call tries again, and callers
 * get no result or callback.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.elearnig.certificate.sdk.db.area.AreaInfoDao;
import com.nd.hy.elearnig.certificate.sdk.module.AreaItemInfo;
import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 地区（省市区）数据：首次使用时从证书服务取来交给 AreaInfoDao
 */
public enum AreaInfoManager {
    INSTANCE;

    public static final String AREAS_PATH = "/v1/areas";

    public void loadAreaInfo() {
        if (AreaInfoDao.getInstance().isLoaded()) {
            return;
        }
        // defer runs the blocking fetch and parse only on subscription, and subscribeOn moves that
        // work off the calling thread.
        Observable.defer(new Func0<Observable<List<AreaItemInfo>>>() {
            @Override
            public Observable<List<AreaItemInfo>> call() {
                try {
                    // Unknown fields in each area item are ignored; the list type needs a
                    // TypeReference because of generic type erasure.
                    List<AreaItemInfo> areas = new ObjectMapper()
                            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                            .readValue(CloudHost.get(ClientApi.CERTIFICATE_HOST + AREAS_PATH), new TypeReference<List<AreaItemInfo>>() {
                            });
                    return Observable.just(areas);
                } catch (Exception e) {
                    // Turned into onError, so the error action below logs it instead of the
                    // exception escaping.
                    return Observable.error(e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<List<AreaItemInfo>>() {
            @Override
            public void call(List<AreaItemInfo> areas) {
                // Runs on the io thread.
                AreaInfoDao.getInstance().save(areas);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.e(throwable, "load areas");
            }
        });
    }
}
