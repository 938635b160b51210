/*
 * A group member as read from the group service: the member's uri and role id, with unknown JSON
 * fields ignored.
 */
package nd.sdp.android.im.sdk.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 群成员
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMember {
    @JsonProperty("uri")
    private String mUri;

    @JsonProperty("role_id")
    private long mRoleId;

    public String getUri() {
        return mUri;
    }

    /**
     * @return 成员在群里的角色id，没有角色时为0
     */
    public long getRoleId() {
        return mRoleId;
    }
}
