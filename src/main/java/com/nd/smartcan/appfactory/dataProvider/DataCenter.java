/*
 * Keeps named key-value providers and, for each name, the filter keys it answers, both in
 * registration order. Lookups go by name or by filter, and all access is synchronised on the
 * instance.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 组件间的数据中心：组件以名字登记键值数据提供者，并可声明它响应的过滤键
 */
public class DataCenter {

    private final Map<String, IKvDataProvider> mKvProviders = new LinkedHashMap<>();
    private final Map<String, List<String>> mKvFilters = new LinkedHashMap<>();

    public synchronized void addKvDataProvider(String name, IKvDataProvider provider, List<String> filters) {
        mKvProviders.put(name, provider);
        // Registering a name again replaces its provider and filters but keeps its first place in
        // the order; the filter list is copied, and null becomes an empty list.
        mKvFilters.put(name, filters == null ? new ArrayList<String>() : new ArrayList<>(filters));
    }

    /**
     * @return 以该名字登记的提供者，没有时为 null
     */
    public synchronized IKvDataProvider getKvProvider(String name) {
        return mKvProviders.get(name);
    }

    /**
     * @return 声明了该过滤键的提供者（按登记顺序）
     */
    public synchronized List<IKvDataProvider> queryKvProviderByFilter(String filter) {
        List<IKvDataProvider> result = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : mKvFilters.entrySet()) {
            // Example: provider A with filters [x, y] and provider B with [y] give [A, B] for y
            // and [A] for x.
            if (entry.getValue().contains(filter)) {
                result.add(mKvProviders.get(entry.getKey()));
            }
        }
        return result;
    }
}
