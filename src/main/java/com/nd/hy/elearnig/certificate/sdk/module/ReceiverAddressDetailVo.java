/*
 * Holds a postal address split into province, city, district and free-text detail. It is read
 * inside UserInfoVo and written inside UsercertificatepostVo, both under receiver_address_detail.
 * The setters let code fill an address before it is sent, and any part left unset stays null.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 收件地址
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiverAddressDetailVo implements Serializable {

    @JsonProperty("province")
    private String mProvince;

    @JsonProperty("city")
    private String mCity;

    @JsonProperty("district")
    private String mDistrict;

    @JsonProperty("detail")
    private String mDetail;

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String value) {
        mProvince = value;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String value) {
        mCity = value;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setDistrict(String value) {
        mDistrict = value;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String value) {
        mDetail = value;
    }

}
