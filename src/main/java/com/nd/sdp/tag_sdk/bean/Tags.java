/*
 * Wraps one page of tags from getTags; the count covers that page only, not all matching tags.
 */
package com.nd.sdp.tag_sdk.bean;

import java.util.List;

/**
 * 一页标签
 */
public class Tags {

    private final List<Tag> mTags;

    public Tags(List<Tag> tags) {
        mTags = tags;
    }

    public List<Tag> getTags() {
        return mTags;
    }

    /**
     * @return 本页的条数
     */
    public int getCount() {
        return mTags.size();
    }
}
