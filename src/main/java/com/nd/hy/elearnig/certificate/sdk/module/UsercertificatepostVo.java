/*
 * Builds the body of a certificate application: callers fill it through the setters,
 * ClientApi.applyCertificate posts it, and the same type decodes the reply. Getter detection is
 * turned off, so Jackson reads and writes only the annotated fields under their snake_case names.
 * Without that, getUserId and the other getters would add camelCase keys such as userId beside
 * user_id. The address goes out twice, as the flat receiver_address string and as the structured
 * receiver_address_detail object. A field never set is written as null.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 提交的证书申请
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
public class UsercertificatepostVo implements Serializable {

    /**
     * Primitive long, so an id that was never set is written as 0 rather than null.
     */
    @JsonProperty("user_id")
    private long mUserId;

    @JsonProperty("certificate_id")
    private String mCertificateId;

    @JsonProperty("certificate_name")
    private String mCertificateName;

    @JsonProperty("real_name")
    private String mRealName;

    @JsonProperty("id_card")
    private String mIdCard;

    @JsonProperty("id_card_area")
    private String mIdCardArea;

    @JsonProperty("photo_id")
    private String mPhotoId;

    @JsonProperty("receiver_name")
    private String mReceiverName;

    @JsonProperty("receiver_phone")
    private String mReceiverPhone;

    @JsonProperty("receiver_phone_area")
    private String mReceiverPhoneArea;

    /**
     * Flat address text sent next to the structured receiver_address_detail; nothing here keeps
     * the two in step.
     */
    @JsonProperty("receiver_address")
    private String mReceiverAddress;

    @JsonProperty("receiver_address_detail")
    private ReceiverAddressDetailVo mReceiverAddressDetailVo;

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long value) {
        mUserId = value;
    }

    public String getCertificateId() {
        return mCertificateId;
    }

    public void setCertificateId(String value) {
        mCertificateId = value;
    }

    public String getCertificateName() {
        return mCertificateName;
    }

    public void setCertificateName(String value) {
        mCertificateName = value;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String value) {
        mRealName = value;
    }

    public String getIdCard() {
        return mIdCard;
    }

    public void setIdCard(String value) {
        mIdCard = value;
    }

    public String getIdCardArea() {
        return mIdCardArea;
    }

    public void setIdCardArea(String value) {
        mIdCardArea = value;
    }

    public String getPhotoId() {
        return mPhotoId;
    }

    public void setPhotoId(String value) {
        mPhotoId = value;
    }

    public String getReceiverName() {
        return mReceiverName;
    }

    public void setReceiverName(String value) {
        mReceiverName = value;
    }

    public String getReceiverPhone() {
        return mReceiverPhone;
    }

    public void setReceiverPhone(String value) {
        mReceiverPhone = value;
    }

    public String getReceiverPhoneArea() {
        return mReceiverPhoneArea;
    }

    public void setReceiverPhoneArea(String value) {
        mReceiverPhoneArea = value;
    }

    public String getReceiverAddress() {
        return mReceiverAddress;
    }

    public void setReceiverAddress(String value) {
        mReceiverAddress = value;
    }

    public ReceiverAddressDetailVo getReceiverAddressDetailVo() {
        return mReceiverAddressDetailVo;
    }

    public void setReceiverAddressDetailVo(ReceiverAddressDetailVo value) {
        mReceiverAddressDetailVo = value;
    }

}
