/*
 * Holds one page of certificates as a count plus the items; built with the default constructor, as
 * the stores do for an empty page, count is 0 and items is null.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 证书列表的一页
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageResultCertificateVo implements Serializable {

    @JsonProperty("count")
    private int mCount;

    @JsonProperty("items")
    private List<CertificateVo> mItems;

    public int getCount() {
        return mCount;
    }

    public List<CertificateVo> getItems() {
        return mItems;
    }

}
