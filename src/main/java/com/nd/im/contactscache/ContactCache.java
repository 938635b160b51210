/*
 * Caches contacts' display names in memory and serves each lookup as a one-shot observable. A
 * cached name is emitted at once on the subscriber's thread. Otherwise the NameFetcher runs on the
 * IM network scheduler and the result arrives on the main thread; only a non-empty name is kept.
 */
package com.nd.im.contactscache;

import android.text.TextUtils;

import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 一种联系人的显示名缓存：没有缓存的名字在网络线程取得后缓存
 */
public class ContactCache {
    /**
     * 取一个id的显示名（在工作线程调用），取不到时为null
     */
    interface NameFetcher {
        String fetch(String id) throws Exception;
    }

    /**
     * A concurrent map, because the worker thread writes while callers read. It rejects null keys,
     * which is why the id is checked first. Nothing in this class removes entries.
     */
    private final Map<String, String> mNames = new ConcurrentHashMap<>();
    private final NameFetcher mFetcher;

    ContactCache(NameFetcher fetcher) {
        mFetcher = fetcher;
    }

    /**
     * @return 发出一次显示名：已缓存时立即发出，否则取得后在主线程发出；取不到时为(false, id)
     */
    public Observable<NameValue> getDisplayName(final String id) {
        String cached = id == null ? null : mNames.get(id);
        if (cached != null) {
            return Observable.just(new NameValue(true, cached));
        }
        return Observable.create(new Observable.OnSubscribe<NameValue>() {
            @Override
            public void call(Subscriber<? super NameValue> subscriber) {
                String name = null;
                try {
                    name = id == null || mFetcher == null ? null : mFetcher.fetch(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null fetcher or id, a thrown exception and an empty name all give (false, id)
                // and cache nothing, so each later subscription fetches again. A null id reports
                // an empty string.
                if (TextUtils.isEmpty(name)) {
                    subscriber.onNext(new NameValue(false, id == null ? "" : id));
                } else {
                    mNames.put(id, name);
                    subscriber.onNext(new NameValue(true, name));
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers.mainThread());
    }
}
