/*
 * Subject tag with its count, extended with the material tags nested under it.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 学科标签，带其下的教材标签
 */
public class SubjectTagStat extends TagStat {

    /**
     * Null when material_tags is absent.
     */
    @JsonProperty("material_tags")
    private List<TagStat> mMaterialTags;

    public List<TagStat> getMaterialTags() {
        return mMaterialTags;
    }
}
