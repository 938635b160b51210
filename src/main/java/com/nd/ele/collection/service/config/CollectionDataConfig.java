/*
 * Singleton that gives the data layer its base URL. It resolves the configured collection host
 * through CloudHost anew on each call, so a changed cloud setting takes effect on the next client
 * that is built.
 */
package com.nd.ele.collection.service.config;

import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.smartcan.frame.util.CloudHost;

/**
 * 收藏数据层的配置：接口的根地址为收藏服务的地址（经云端设置解析）
 */
public class CollectionDataConfig {

    private static final CollectionDataConfig INSTANCE = new CollectionDataConfig();

    private CollectionDataConfig() {
    }

    public static CollectionDataConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return CloudHost.resolve(EleCollectionConfig.getInstance().getHostUrl());
    }
}
