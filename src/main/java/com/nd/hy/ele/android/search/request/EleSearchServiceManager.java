/*
 * Builds the search ClientApi once per process and shares it among all manager instances.
 */
package com.nd.hy.ele.android.search.request;

import com.nd.smartcan.frame.util.CloudRestAdapter;

/**
 * 学习搜索服务：指向搜索服务的地址（经云端设置解析）
 */
public class EleSearchServiceManager {

    public static final String SEARCH_HOST = "https://ele-search.elearning.example";

    private static ClientApi sClientApi;

    public ClientApi getClientApi() {
        // The class lock makes the null check and the creation one step, so two threads cannot
        // each build a client.
        synchronized (EleSearchServiceManager.class) {
            if (sClientApi == null) {
                sClientApi = new ClientApi(CloudRestAdapter.builder(SEARCH_HOST, "ele-search").build()
                        .create(ClientApi.EleSearchService.class));
            }
            return sClientApi;
        }
    }
}
