/*
 * The invitation's join policy, with the string value Jackson writes and reads, so the JSON uses
 * "by_request" or "allow_all_invitee" instead of the constant names.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 邀请函的入群方式
 */
public enum GroupInvitationPolicy {
    /** 受邀者按群的入群策略申请 */
    BY_REQUEST("by_request"),
    /** 受邀者无条件入群 */
    ALLOW_ALL_INVITEE("allow_all_invitee");

    private final String mValue;

    GroupInvitationPolicy(String value) {
        mValue = value;
    }

    @JsonValue
    public String getValue() {
        return mValue;
    }

    /**
     * @return 值对应的方式，未知的值为BY_REQUEST
     */
    @JsonCreator
    public static GroupInvitationPolicy getByValue(String value) {
        // Matches the exact value; null or an unlisted string such as "open" falls through to
        // BY_REQUEST instead of failing.
        for (GroupInvitationPolicy policy : values()) {
            if (policy.mValue.equals(value)) {
                return policy;
            }
        }
        return BY_REQUEST;
    }
}
