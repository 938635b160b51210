/*
 * Holds the web link for sharing a PK, read from web_link by Jackson.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * PK 的分享链接
 */
public class PkShareLink implements Serializable {

    @JsonProperty("web_link")
    private String mWebLink;

    public String getWebLink() {
        return mWebLink;
    }
}
