/*
 * The join parameter for param_type "number". It holds an amount as a double, which stays 0.0 when
 * the JSON omits it.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 入群参数：金额
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParamInputNumber implements IParam {
    @JsonProperty("amount")
    private double mAmount;

    public double getAmount() {
        return mAmount;
    }
}
