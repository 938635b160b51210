/*
 * Groups tag values under one tag dimension. The dimension's name and id fall back to "" and 0
 * while no dimension is set.
 */
package com.nd.android.im.orgtree_ui.model;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.InstTagDimension;

import java.util.ArrayList;
import java.util.List;

public class TagGroup {

    private InstTagDimension dimension;
    private List<TagValue> tags = new ArrayList<>();

    public TagGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDimension(InstTagDimension dimension) {
        this.dimension = dimension;
    }

    /**
     * Appends without checking, so the same tag can appear twice.
     */
    public void addTag(TagValue tag) {
        tags.add(tag);
    }

    /**
     * Returns a copy, so adding to or removing from the result leaves this group unchanged.
     */
    public List<TagValue> getTags() {
        return new ArrayList<>(tags);
    }

    public String getDimensionName() {
        return dimension == null ? "" : dimension.getTagDimensionName();
    }

    public long getDimensionId() {
        return dimension == null ? 0L : dimension.getTagDimensionId();
    }
}
