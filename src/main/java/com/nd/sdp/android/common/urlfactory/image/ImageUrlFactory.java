package com.nd.sdp.android.common.urlfactory.image;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.CloudHost;

/**
 * 内容服务的图片地址：${cs_host}/v0.1/download?dentryId={id}&size={size}（经 CloudHost 的设置）
 */
public final class ImageUrlFactory {

    private String mDentryId;
    private int mSize;

    private ImageUrlFactory() {
    }

    public static ImageUrlFactory downUrl() {
        return new ImageUrlFactory();
    }

    public ImageUrlFactory dentryId(String dentryId) {
        mDentryId = dentryId;
        return this;
    }

    public ImageUrlFactory size(int size) {
        mSize = size;
        return this;
    }

    public String url() {
        String url = AppFactory.instance().getEnvironment("cs_host", "") + "/v0.1/download?dentryId=" + mDentryId;
        return CloudHost.resolve(mSize > 0 ? url + "&size=" + mSize : url);
    }
}
