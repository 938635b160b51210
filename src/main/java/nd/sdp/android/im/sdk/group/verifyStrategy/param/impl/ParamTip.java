/*
 * Holds the attachment-requirement tip read from the JSON key "tip", ignoring unknown keys; getTip
 * returns null when the key is absent.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 入群参数：附件要求的提示
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParamTip implements IParam {
    @JsonProperty("tip")
    private String mTip;

    public String getTip() {
        return mTip;
    }
}
