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

    public long getRoleId() {
        return mRoleId;
    }

    public String getName() {
        return mName;
    }
}
