/*
 * Singleton holding the fixed collection service host. CollectionDataConfig passes this host
 * through CloudHost to get the base URL for requests.
 */
package com.nd.ele.collection.config;

/**
 * 收藏组件的配置：收藏服务的地址
 */
public class EleCollectionConfig {

    public static final String COLLECTION_HOST = "https://ele-collection.elearning.example";

    private static final EleCollectionConfig INSTANCE = new EleCollectionConfig();

    private EleCollectionConfig() {
    }

    public static EleCollectionConfig getInstance() {
        return INSTANCE;
    }

    public String getHostUrl() {
        return COLLECTION_HOST;
    }
}
