/*
 * Fetches a non-null T for a string token, throwing on failure.
 */
package com.nd.android.im.orgtree_ui.cache;

import android.support.annotation.NonNull;

public interface Fetcher<T> {
    @NonNull
    public T fetch(String token) throws Exception;
}
