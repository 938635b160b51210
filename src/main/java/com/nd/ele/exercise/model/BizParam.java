/*
 * Jackson-annotated pair of catalog type and id, filled only through its setters; Builder.build
 * returns an empty instance.
 */
package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 问答参数中的业务参数：所在目录的类型（章节或知识点）与 id
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BizParam {

    /**
     * The two accepted values for the type, matching the two scope kinds.
     */
    public static final String CATA_TYPE_CATALOG = "catalog";
    public static final String CATA_TYPE_KNOWLEDGE = "knowledge";

    /**
     * There are no getters, so these field annotations alone give the JSON names cata_type and
     * cata_id.
     */
    @JsonProperty("cata_type")
    private String mCataType;

    @JsonProperty("cata_id")
    private String mCataId;

    public void setCataType(String cataType) {
        mCataType = cataType;
    }

    public void setCataId(String cataId) {
        mCataId = cataId;
    }

    public static class Builder {

        public BizParam build() {
            return new BizParam();
        }
    }
}
