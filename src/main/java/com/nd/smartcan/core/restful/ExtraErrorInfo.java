/*
 * Jackson bean for a server error body. Fields other than code and message are ignored, and
 * Jackson binds the two through the getters and setters.
 */
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 服务端错误回应的内容 {"code":..,"message":..}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtraErrorInfo {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
