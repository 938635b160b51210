/*
 * Fetches the learnable resource types through LocalCopy.keep under the key "resource_types", and
 * bind asks LocalCopy.bind for that same key, so the two methods must keep the key identical.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.ResourceTypeVo;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;

import java.util.List;

import rx.Observable;

/**
 * 可学习的资源类型：取网络并留下本地副本
 */
public class ResourceTypesStore {

    private static final ResourceTypesStore INSTANCE = new ResourceTypesStore();

    public static ResourceTypesStore get() {
        return INSTANCE;
    }

    public Observable<List<ResourceTypeVo>> getResourceType() {
        return LocalCopy.keep(ClientApi.getService().getResourceTypes(), "resource_types");
    }

    public Observable<List<ResourceTypeVo>> bind() {
        return LocalCopy.bind("resource_types");
    }
}
