/*
 * OrgManager calls onSuccess after a sync finishes and onError when one fails.
 */
package com.nd.social3.org;

/**
 * 组织数据同步的结果通知（在同步线程上回调）
 */
public interface SyncListener {

    void onSuccess();

    void onError();
}
