/*
 * JSON model that holds the share link's parameters as a list of LinkParam under link_params.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 分享链接的参数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkParamBody implements Serializable {

    /**
     * Null when link_params is missing from the JSON, so iterating over it needs a null check
     * first.
     */
    @JsonProperty("link_params")
    private List<LinkParam> mLink_params;

    public List<LinkParam> getLink_params() {
        return mLink_params;
    }

    public void setLink_params(List<LinkParam> value) {
        mLink_params = value;
    }

}
