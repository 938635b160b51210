/*
 * Immutable share payload except for the target URL, which setTargetUrl can replace after
 * construction.
 */
package com.nd.android.socialshare;

/**
 * 要分享的内容：标题、摘要、图片、目标链接，以及业务类型（短链接按它区分）
 */
public class ShareObject {

    private final String mTitle;
    private final String mContent;
    private final String mImageUrl;
    /**
     * ShareDialog.setData copies this into the link text once, while each share call reads it
     * again, so a later replacement is sent but not shown.
     */
    private String mTargetUrl;
    private final String mShareBizType;

    public ShareObject(String title, String content, String imageUrl, String targetUrl, String shareBizType) {
        mTitle = title;
        mContent = content;
        mImageUrl = imageUrl;
        mTargetUrl = targetUrl;
        mShareBizType = shareBizType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public String getShareBizType() {
        return mShareBizType;
    }
}
