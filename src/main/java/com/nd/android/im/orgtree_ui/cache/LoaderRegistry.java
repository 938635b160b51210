/*
 * A single shared registry that maps a value class to its loader. Map.class maps to
 * NodeExtraLoader and Long.class to UserAmountLoader, and both are filled in once by the private
 * constructor.
 */
package com.nd.android.im.orgtree_ui.cache;

import com.nd.android.im.orgtree_ui.cache.loader.NodeExtraLoader;
import com.nd.android.im.orgtree_ui.cache.loader.UserAmountLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class LoaderRegistry {

    private static LoaderRegistry instance = new LoaderRegistry();

    public static LoaderRegistry getInstance() {
        return instance;
    }

    private Map<Class, DataLoader> loaders = new HashMap<>();

    private LoaderRegistry() {
        loaders.put(Map.class, new NodeExtraLoader());
        loaders.put(Long.class, new UserAmountLoader());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The lookup uses the exact class key, so HashMap.class or any other class finds nothing and
     * yields null. The raw loader is returned as DataLoader<T> without a check.
     */
    public <T> DataLoader<T> getLoader(Class<T> cls) {
        DataLoader loader = loaders.get(cls);
        return loader == null ? null : loader;
    }
}
