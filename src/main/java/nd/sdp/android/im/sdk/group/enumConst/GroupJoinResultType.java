/*
 * The join outcome read from the "result" field; @JsonProperty maps each JSON string, such as
 * "need_next", to its constant.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 加群结果：同意、拒绝、待群主审批、需按入群策略进行下一步
 */
public enum GroupJoinResultType {
    @JsonProperty("accepted")
    GroupJoinAccepted,
    @JsonProperty("rejected")
    GroupJoinRejected,
    @JsonProperty("pending")
    GroupJoinPendingApprove,
    @JsonProperty("need_next")
    NeedNextProcess
}
