/*
 * Wraps one row of the my-certificate list as a data_type string plus either a single certificate
 * or a page of certificates, both nested objects decoded by Jackson. The setters let code build
 * rows itself. Whichever nested field a row does not use stays null, so readers should check
 * data_type or test for null before use.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 我的证书列表的一项：可申请证书的集合（may_appaly）或一张已获证书（My_Certificate）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyCertificateItemEntry implements Serializable {

    @JsonProperty("data_type")
    private String mDataType;

    @JsonProperty("certificate")
    private CertificateVo mCertificateVo;

    @JsonProperty("page_result")
    private PageResultCertificateVo mPageResultCertificateVo;

    public String getDataType() {
        return mDataType;
    }

    public void setDataType(String value) {
        mDataType = value;
    }

    public CertificateVo getCertificateVo() {
        return mCertificateVo;
    }

    public void setCertificateVo(CertificateVo value) {
        mCertificateVo = value;
    }

    public PageResultCertificateVo getPageResultCertificateVo() {
        return mPageResultCertificateVo;
    }

    public void setPageResultCertificateVo(PageResultCertificateVo value) {
        mPageResultCertificateVo = value;
    }

}
