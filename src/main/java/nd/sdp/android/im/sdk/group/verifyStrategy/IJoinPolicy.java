/*
 * A read-only view of a join policy, giving its type and parameter list; JoinPolicy implements it.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 群的入群策略及其参数
 */
public interface IJoinPolicy {
    JoinPolicyType getType();

    List<IParam> getParam();
}
