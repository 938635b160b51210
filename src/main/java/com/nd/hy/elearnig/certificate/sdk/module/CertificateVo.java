/*
 * Holds one certificate from a list response; Jackson fills the private fields by their JSON keys,
 * skips unknown keys, and callers can only read the values through the getters.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 证书列表的一项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CertificateVo implements Serializable {

    @JsonProperty("id")
    private String mId;

    @JsonProperty("name")
    private String mName;

    @JsonProperty("photo_url")
    private String mPhotoUrl;

    /**
     * Stays 0 when the response has no status key; generate_time is kept as the raw string it
     * arrives as.
     */
    @JsonProperty("status")
    private int mStatus;

    @JsonProperty("generate_time")
    private String mGenerateTime;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getGenerateTime() {
        return mGenerateTime;
    }

}
