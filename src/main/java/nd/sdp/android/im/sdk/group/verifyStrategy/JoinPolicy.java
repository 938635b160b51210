/*
 * A join policy decoded by Jackson. Each params entry becomes the IParam subtype selected by its
 * param_type field.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 群组服务给出的入群策略：{"type":"password","params":[...]}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinPolicy implements IJoinPolicy {
    @JsonProperty("type")
    private JoinPolicyType mType;

    /**
     * The JSON name is "params" while the getter is getParam; the list is null when absent.
     */
    @JsonProperty("params")
    private List<IParam> mParams;

    @Override
    public JoinPolicyType getType() {
        return mType;
    }

    @Override
    public List<IParam> getParam() {
        return mParams;
    }
}
