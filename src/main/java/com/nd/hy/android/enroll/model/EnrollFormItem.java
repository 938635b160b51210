/*
 * Holds one form item as read from the server JSON, and unknown JSON fields are ignored. The
 * holders and pickers read the name, tips, required flag and extra settings, and they replace the
 * value as the user edits.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * 报名表的一项：input_type 为项的种类（text、textarea、number、date、e-mail、radio、checkbox、select、picture、
 * attachment、location、mobile），value 为所填的值，extra 为该种类的设置（选项 options、图片数 number_limit、
 * 手机号是否短信验证 sms_valid 等）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollFormItem implements Serializable {

    @JsonProperty("id")
    private String mId;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("input_type")
    private String mInputType;
    @JsonProperty("required")
    private boolean mRequired;
    @JsonProperty("tips")
    private String mTips;
    @JsonProperty("value")
    private Object mValue;
    @JsonProperty("extra")
    private Map<String, Object> mExtra;
    @JsonProperty("phone_code")
    private String mPhoneCode;

    /**
     * Has no JSON name of its own and is set through setNeedCode.
     */
    private boolean mNeedCode;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getInputType() {
        return mInputType;
    }

    public boolean isRequired() {
        return mRequired;
    }

    public String getTips() {
        return mTips;
    }

    public Object getValue() {
        return mValue;
    }

    public void setValue(Object value) {
        mValue = value;
    }

    public Map<String, Object> getExtra() {
        return mExtra;
    }

    public void setPhoneCode(String phoneCode) {
        mPhoneCode = phoneCode;
    }

    public boolean isNeedCode() {
        return mNeedCode;
    }

    public void setNeedCode(boolean needCode) {
        mNeedCode = needCode;
    }
}
