package nd.sdp.android.im.sdk.group.enumConst;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 入群策略
 */
public enum JoinPolicyType {
    /** 管理员批准 */
    @JsonProperty("admin_confirm")
    ADMIN_CONFIRM,
    /** 回答问题，由管理员审核 */
    @JsonProperty("answer")
    ANSWER,
    /** 正确回答问题 */
    @JsonProperty("answer_right")
    ANSWER_RIGHT,
    /** 密码 */
    @JsonProperty("password")
    PASSWORD,
    /** 付费 */
    @JsonProperty("pay")
    PAY,
    /** 提交附件，由管理员审核 */
    @JsonProperty("attachment")
    ATTACHMENT
}
