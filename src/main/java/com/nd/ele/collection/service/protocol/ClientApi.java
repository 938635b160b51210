package com.nd.ele.collection.service.protocol;

/**
 * 收藏服务的通用接口（组件没有用到其中的请求）
 */
public interface ClientApi {
}
