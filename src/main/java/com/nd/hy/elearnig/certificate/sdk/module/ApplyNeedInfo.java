/*
 * Mutable holder for everything the apply form collects: the certificate being applied for, the
 * applicant's personal fields, the photo and the delivery contact. Jackson maps it from JSON
 * through the annotated keys and skips unknown keys. Serializable lets it travel in a Bundle or an
 * Intent.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 申请页交给提交对话框的资料
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplyNeedInfo implements Serializable {

    /**
     * Nested objects must also be Serializable, or Java serialization of this object fails;
     * CertificateDetailVo is.
     */
    @JsonProperty("certificate_detail")
    private CertificateDetailVo mCertificateDetailVo;

    @JsonProperty("real_name")
    private String mRealName;

    @JsonProperty("person_id")
    private String mPersonId;

    @JsonProperty("id_card_area")
    private String mIdCardArea;

    /**
     * The three photo fields are separate strings; this class derives none of them from another.
     */
    @JsonProperty("photo_value")
    private String mPhotoValue;

    @JsonProperty("photo_id")
    private String mPhotoId;

    @JsonProperty("photo_url")
    private String mPhotoUrl;

    /**
     * The receiver name, address and phone fields are plain strings with no checks here, and the
     * setters accept null.
     */
    @JsonProperty("receiver_name")
    private String mReceiverName;

    @JsonProperty("address")
    private String mAddress;

    @JsonProperty("phone_num")
    private String mPhoneNum;

    @JsonProperty("receiver_phone_area")
    private String mReceiverPhoneArea;

    /**
     * The structured address is kept next to the flat address string; the two are set
     * independently, and this class does not keep them in step.
     */
    @JsonProperty("receiver_address_detail")
    private ReceiverAddressDetailVo mReceiverAddressDetailVo;

    public CertificateDetailVo getCertificateDetailVo() {
        return mCertificateDetailVo;
    }

    public void setCertificateDetailVo(CertificateDetailVo value) {
        mCertificateDetailVo = value;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String value) {
        mRealName = value;
    }

    public String getPersonId() {
        return mPersonId;
    }

    public void setPersonId(String value) {
        mPersonId = value;
    }

    public String getIdCardArea() {
        return mIdCardArea;
    }

    public void setIdCardArea(String value) {
        mIdCardArea = value;
    }

    public String getPhotoValue() {
        return mPhotoValue;
    }

    public void setPhotoValue(String value) {
        mPhotoValue = value;
    }

    public String getPhotoId() {
        return mPhotoId;
    }

    public void setPhotoId(String value) {
        mPhotoId = value;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public void setPhotoUrl(String value) {
        mPhotoUrl = value;
    }

    public String getReceiverName() {
        return mReceiverName;
    }

    public void setReceiverName(String value) {
        mReceiverName = value;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String value) {
        mAddress = value;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setPhoneNum(String value) {
        mPhoneNum = value;
    }

    public String getReceiverPhoneArea() {
        return mReceiverPhoneArea;
    }

    public void setReceiverPhoneArea(String value) {
        mReceiverPhoneArea = value;
    }

    public ReceiverAddressDetailVo getReceiverAddressDetailVo() {
        return mReceiverAddressDetailVo;
    }

    public void setReceiverAddressDetailVo(ReceiverAddressDetailVo value) {
        mReceiverAddressDetailVo = value;
    }

}
