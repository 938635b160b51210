/*
 * Carries the dentry_id returned by the certificate file request; Jackson sets the field directly,
 * and any other keys in the response are ignored.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 内容服务中的文件
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DentryVo implements Serializable {

    @JsonProperty("dentry_id")
    private String mDentry_id;

    public String getDentry_id() {
        return mDentry_id;
    }

}
