/*
 * The response to a join application; MyGroups.joinGroup checks its type for acceptance.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;

/**
 * 加群申请的结果：{"result":"need_next","policy":{...}}，需进行下一步时带有群的入群策略
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupJoinResult {
    @JsonProperty("result")
    private GroupJoinResultType mType;

    /**
     * The interface-typed field is built as JoinPolicy, because Jackson cannot instantiate
     * IJoinPolicy itself; it stays null unless the service sends a policy.
     */
    @JsonProperty("policy")
    @JsonDeserialize(as = JoinPolicy.class)
    private IJoinPolicy mPolicy;

    public GroupJoinResultType getType() {
        return mType;
    }

    public IJoinPolicy getPolicy() {
        return mPolicy;
    }

    public void setPolicy(IJoinPolicy policy) {
        mPolicy = policy;
    }
}
