/*
 * A group role from the group service: its id, its name and whether it may edit the group
 * invitation.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 群角色
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleInfo {
    @JsonProperty("role_id")
    private long mRoleId;

    @JsonProperty("name")
    private String mName;

    @JsonProperty("allow_edit_invitation")
    private boolean mAllowEditInvitation;

    public long getRoleId() {
        return mRoleId;
    }

    /**
     * Narrows the long id to int, so values beyond int range wrap: 4294967297 becomes 1.
     */
    public int getId() {
        return (int) mRoleId;
    }

    /**
     * @return 此角色能否编辑群邀请函
     */
    public boolean isAllowEditInvitation() {
        return mAllowEditInvitation;
    }

    public String getName() {
        return mName;
    }
}
