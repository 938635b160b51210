/*
 * Loads a T for a string token, either as an Observable or synchronously.
 */
package com.nd.android.im.orgtree_ui.cache;

import rx.Observable;

public interface DataLoader<T> {
    public Observable<T> loadAsync(String token);

    public T loadSync(String token) throws Exception;
}
