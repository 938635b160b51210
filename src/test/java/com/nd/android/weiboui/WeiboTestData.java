package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.core.restful.ClientResource;

/** A microblog as the weibo host screens have it: stored on the weibo service, read back from it. */
public final class WeiboTestData {

    private WeiboTestData() {
    }

    public static MicroblogInfoExt microblog(CloudStoreRule cloud, String json) throws Exception {
        String path = "/v0.1/microblogs/" + System.nanoTime();
        cloud.store.put(path, json);
        return new ClientResource(path).get(MicroblogInfoExt.class);
    }
}
