/*
 * Read-only Jackson model of one certificate and the user's standing on it. The fields have no
 * setters and are filled from JSON, with unknown keys ignored. Serializable, so it can be passed
 * between screens and nested in ApplyNeedInfo.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 证书详情与当前用户的申领状态（status 见 CertificateDetailFragment 的 CTF_STATUS_*）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CertificateDetailVo implements Serializable {

    @JsonProperty("id")
    private String mId;

    @JsonProperty("name")
    private String mName;

    @JsonProperty("introduction")
    private String mIntroduction;

    @JsonProperty("photo_url")
    private String mPhotoUrl;

    @JsonProperty("html")
    private String mHtml;

    /**
     * Ints missing from JSON stay 0, so status 0 is also what an absent status reads as.
     */
    @JsonProperty("status")
    private int mStatus;

    /**
     * is_entity and need_upload_photo are ints, not booleans, and this class does not define their
     * values.
     */
    @JsonProperty("is_entity")
    private int mIsEntity;

    @JsonProperty("need_upload_photo")
    private int mNeedUploadPhoto;

    @JsonProperty("appraise_total")
    private int mAppraiseTotal;

    @JsonProperty("custom_type")
    private String mCustomType;

    /**
     * The express and rejection fields may be null when the JSON omits them.
     */
    @JsonProperty("express_name")
    private String mExpressName;

    @JsonProperty("express_number")
    private String mExpressNumber;

    @JsonProperty("rejected_reason")
    private String mRejectedReason;

    @JsonProperty("certificate_number")
    private String mCertificateNumber;

    /**
     * Kept as the raw string; no time parsing happens here.
     */
    @JsonProperty("generate_time")
    private String mGenerateTime;

    /**
     * Null when the list is missing from JSON, so check it before iterating.
     */
    @JsonProperty("apply_condition_list")
    private List<String> mApplyConditionList;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public String getHtml() {
        return mHtml;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getIsEntity() {
        return mIsEntity;
    }

    public int getNeedUploadPhoto() {
        return mNeedUploadPhoto;
    }

    public int getAppraiseTotal() {
        return mAppraiseTotal;
    }

    public String getCustomType() {
        return mCustomType;
    }

    public String getExpressName() {
        return mExpressName;
    }

    public String getExpressNumber() {
        return mExpressNumber;
    }

    public String getRejectedReason() {
        return mRejectedReason;
    }

    public String getCertificateNumber() {
        return mCertificateNumber;
    }

    public String getGenerateTime() {
        return mGenerateTime;
    }

    public List<String> getApplyConditionList() {
        return mApplyConditionList;
    }

}
