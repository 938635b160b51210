/*
 * The join parameter for param_type "password". It holds the password field as sent, which is null
 * when the JSON omits it.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 入群参数：入群密码
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParamPasswd implements IParam {
    @JsonProperty("password")
    private String mPassword;

    public String getPassword() {
        return mPassword;
    }
}
