/*
 * JSON model that wraps the list of share-panel entries under the key app_share.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义的分享项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
public class CustomShareItem implements Serializable {

    /**
     * Getter auto-detection is off, so Jackson maps only this annotated field; unknown keys are
     * ignored, and a missing app_share leaves the list null.
     */
    @JsonProperty("app_share")
    private List<ShareItem> mAppShare;

    public List<ShareItem> getAppShare() {
        return mAppShare;
    }

    public void setAppShare(List<ShareItem> value) {
        mAppShare = value;
    }

}
