/*
 * Keys ContactCacheManager's map; each constant selects the fetcher used for ids of that kind.
 */
package com.nd.im.contactscache;

/**
 * 联系人缓存的种类：显示名按种类从各自的服务取得
 */
public enum ContactCacheType {
    USER,
    GROUP,
    PSP,
    AGENT,
    ANONYMOUS
}
