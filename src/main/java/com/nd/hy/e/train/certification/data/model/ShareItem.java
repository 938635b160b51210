/*
 * Read-only JSON model of a share-panel entry, made of name, icon and cmp strings.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 分享面板的一项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareItem implements Serializable {

    @JsonProperty("name")
    private String mName;

    @JsonProperty("icon")
    private String mIcon;

    /**
     * Kept as the raw string; this class does not parse or check it. Each of the three fields is
     * null when its key is missing.
     */
    @JsonProperty("cmp")
    private String mCmp;

    public String getName() {
        return mName;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getCmp() {
        return mCmp;
    }

}
