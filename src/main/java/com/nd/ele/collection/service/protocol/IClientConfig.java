package com.nd.ele.collection.service.protocol;

/**
 * 数据层客户端的配置
 */
public interface IClientConfig {

    /**
     * The root URL that request paths are appended to.
     */
    String getBaseUrl();
}
