/*
 * Holds a point-to-point conversation read from JSON, keeping its conversation id and member list
 * and ignoring unknown keys; getOtherMember picks the peer of a given user.
 */
package nd.sdp.android.im.core.p2PEntityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 点对点实体群组：一个点对点会话及其两端
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class P2PEntityGroup {
    @JsonProperty("convid")
    private String mConvid;

    @JsonProperty("members")
    private List<String> mMembers;

    public String getConvid() {
        return mConvid;
    }

    /**
     * @return 会话中除自己以外的一端，没有时为null
     */
    public String getOtherMember(String currentUri) {
        if (mMembers != null) {
            for (String member : mMembers) {
                // Returns the first member that differs from currentUri, so members [a, b] with
                // currentUri a give b; if every member equals currentUri, the loop ends and null
                // is returned.
                if (!member.equals(currentUri)) {
                    return member;
                }
            }
        }
        return null;
    }
}
