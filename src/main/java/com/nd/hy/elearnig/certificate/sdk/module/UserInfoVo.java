/*
 * Holds the profile data returned by getUserInfo: name, ID card and its area, photo, and receiver
 * contact with a nested address. There are no setters, so only Jackson fills it, and any absent
 * key stays null. Unlike UsercertificatepostVo it carries photo_url as well as photo_id, and the
 * person's name arrives under name rather than real_name.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户申领证书时的资料
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfoVo implements Serializable {

    @JsonProperty("name")
    private String mName;

    @JsonProperty("id_card")
    private String mIdCard;

    @JsonProperty("id_card_area")
    private String mIdCardArea;

    @JsonProperty("photo_id")
    private String mPhotoId;

    @JsonProperty("photo_url")
    private String mPhotoUrl;

    @JsonProperty("receiver_name")
    private String mReceiverName;

    @JsonProperty("receiver_phone")
    private String mReceiverPhone;

    @JsonProperty("receiver_phone_area")
    private String mReceiverPhoneArea;

    /**
     * Nested object that is null when the response has no receiver_address_detail.
     */
    @JsonProperty("receiver_address_detail")
    private ReceiverAddressDetailVo mReceiverAddressDetailVo;

    public String getName() {
        return mName;
    }

    public String getIdCard() {
        return mIdCard;
    }

    public String getIdCardArea() {
        return mIdCardArea;
    }

    public String getPhotoId() {
        return mPhotoId;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public String getReceiverName() {
        return mReceiverName;
    }

    public String getReceiverPhone() {
        return mReceiverPhone;
    }

    public String getReceiverPhoneArea() {
        return mReceiverPhoneArea;
    }

    public ReceiverAddressDetailVo getReceiverAddressDetailVo() {
        return mReceiverAddressDetailVo;
    }

}
