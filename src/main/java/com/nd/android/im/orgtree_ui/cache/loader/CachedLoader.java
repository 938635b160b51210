/*
 * Puts an expiring in-memory cache, keyed by token, in front of a Fetcher. loadAsync returns a
 * cached value at once, or fetches on the io scheduler and delivers on the Android main thread.
 * loadSync checks the cache and then fetches on the calling thread. Both paths store a fetched
 * value under its token, so a later call within the time to live skips the fetch.
 */
package com.nd.android.im.orgtree_ui.cache.loader;

import com.nd.android.im.orgtree_ui.cache.DataLoader;
import com.nd.android.im.orgtree_ui.cache.ExpiringLruCache;
import com.nd.android.im.orgtree_ui.cache.Fetcher;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CachedLoader<T> implements DataLoader {

    /**
     * Holds up to 100 tokens, each counted as size 1, for 3600 * 1000 = 3,600,000 ms, which is one
     * hour.
     */
    private ExpiringLruCache<String, T> cache = new ExpiringLruCache<>(100, 3600 * 1000);
    private Fetcher<T> fetcher;

    public CachedLoader(Fetcher<T> fetcher) {
        this.fetcher = fetcher;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each subscription runs the fetcher again, even when the same Observable is subscribed twice.
     */
    public Observable<T> fetchObservable(final String token) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super T> subscriber) {
                emit(subscriber);
            }

            public void emit(Subscriber<? super T> subscriber) {
                try {
                    T data = fetcher.fetch(token);
                    if (data == null) {
                        throw new RuntimeException("data is null");
                    }
                    // The value is stored before onNext, so it is already cached by the time the
                    // subscriber receives it.
                    cache.put(token, data);
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed fetch or a null result never reaches the cache; the subscriber gets
                    // onError instead.
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<T> loadAsync(String token) {
        T cached = cache.get(token);
        // On a hit, just() emits on the subscriber's own thread and is not moved to the main
        // thread.
        return (cached == null) ? fetchObservable(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                : Observable.just(cached);
    }

    @Override
    public T loadSync(String token) throws Exception {
        T data = cache.get(token);
        if (data == null) {
            data = fetcher.fetch(token);
            // A null result is not cached, so the method returns null and the next call fetches
            // again.
            if (data != null) {
                cache.put(token, data);
            }
        }
        return data;
    }
}
