/*
 * Wraps one page of dimensions produced by the manager's paging, keeping the given list reference
 * as is; getCount is that page's size, not the total available.
 */
package com.nd.sdp.tag_sdk.bean;

import java.util.List;

/**
 * 一页标签维度
 */
public class TagDimensions {

    private final List<TagDimension> mTagDimensions;

    public TagDimensions(List<TagDimension> tagDimensions) {
        mTagDimensions = tagDimensions;
    }

    public List<TagDimension> getTagDimensions() {
        return mTagDimensions;
    }

    /**
     * @return 本页的条数
     */
    public int getCount() {
        return mTagDimensions.size();
    }
}
