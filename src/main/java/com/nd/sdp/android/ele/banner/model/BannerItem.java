package com.nd.sdp.android.ele.banner.model;

/**
 * 轮播图的一页：图片地址与标题
 */
public class BannerItem {

    private final String mImageUrl;
    private final String mTitle;

    public BannerItem(String imageUrl, String title) {
        mImageUrl = imageUrl;
        mTitle = title;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getTitle() {
        return mTitle;
    }
}
