/*
 * One area with its code, display value and parent code, as read from JSON.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区的一项（省、市、区）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaItemInfo implements Serializable {

    @JsonProperty("code")
    private String mCode;

    @JsonProperty("parent")
    private String mParent;

    @JsonProperty("value")
    private String mValue;

    public String getCode() {
        return mCode;
    }

    public String getParent() {
        return mParent;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Jackson needs this constructor to create instances before it fills the fields.
     */
    public AreaItemInfo() {
    }

    /**
     * Leaves parent null, so AreaInfoDao treats such an item as top-level.
     */
    public AreaItemInfo(String code, String value) {
        mCode = code;
        mValue = value;
    }

    /**
     * Never returns null; the copy is shallow and shares the same item objects.
     */
    public static ArrayList<AreaItemInfo> convert2DataList(List<AreaItemInfo> list) {
        return list == null ? new ArrayList<AreaItemInfo>() : new ArrayList<>(list);
    }
}
