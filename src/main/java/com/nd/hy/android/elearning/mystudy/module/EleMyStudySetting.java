/*
 * One my-study function module. Jackson fills type, status and name from the server. Icon, label
 * and cmp have no JSON mapping, so they are set locally through the four-argument constructor or
 * the setters. Jackson builds instances with the public no-argument constructor.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 我的学习的一个功能模块：服务端设置给出类型、状态（1 为开）与名称；显示的图标、文字与页面地址由本地填写
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleMyStudySetting implements Serializable {

    /**
     * Module type codes compared with mType; they fall in two separate ranges, 1 to 7 and 101 to
     * 109.
     */
    public static final int MODULE_TYPE_QA = 1;
    public static final int MODULE_TYPE_RANK = 2;
    public static final int MODULE_TYPE_VOUCH = 3;
    public static final int MODULE_TYPE_NOTE = 4;
    public static final int MODULE_TYPE_WRONG_TITLE = 5;
    public static final int MODULE_TYPE_LIVE = 6;
    public static final int MODULE_TYPE_CERTIFICATE = 7;
    public static final int MODULE_TYPE_EXAM = 101;
    public static final int MODULE_TYPE_DOWNLOAD = 102;
    public static final int MODULE_TYPE_FAQ = 103;
    public static final int MODULE_TYPE_COLLECTION = 104;
    public static final int MODULE_TYPE_MINE = 105;
    public static final int MODULE_TYPE_SHOPPING_CART = 106;
    public static final int MODULE_TYPE_ORDER = 107;
    public static final int MODULE_TYPE_INTEREST = 108;
    public static final int MODULE_TYPE_SUBSCRIBE = 109;

    @JsonProperty("type")
    private int mType;

    @JsonProperty("status")
    private int mStatus;

    @JsonProperty("name")
    private String mName;

    /**
     * These three fields have no JSON annotations, so deserialization leaves them 0 or null until
     * code sets them.
     */
    private int mFunctionIcon;
    private String mFunctionName;
    private String mCmp;

    /**
     * Required by Jackson, which creates the object empty and then fills the annotated fields.
     */
    public EleMyStudySetting() {
    }

    /**
     * Describes a module locally; status stays 0 and name stays null unless the setters or
     * deserialization change them.
     */
    public EleMyStudySetting(int type, int functionIcon, String functionName, String cmp) {
        mType = type;
        mFunctionIcon = functionIcon;
        mFunctionName = functionName;
        mCmp = cmp;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getFunctionIcon() {
        return mFunctionIcon;
    }

    public void setFunctionIcon(int functionIcon) {
        mFunctionIcon = functionIcon;
    }

    public String getFunctionName() {
        return mFunctionName;
    }

    public void setFunctionName(String functionName) {
        mFunctionName = functionName;
    }

    public String getCmp() {
        return mCmp;
    }

    public void setCmp(String cmp) {
        mCmp = cmp;
    }
}
