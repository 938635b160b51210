/*
 * A friend entry decoded from JSON by Jackson: the friend's user id, the conversation id with them
 * and a remark name. Unknown JSON fields are ignored.
 */
package nd.sdp.android.im.sdk.friend;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 好友
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Friend {
    @JsonProperty("friend_uid")
    private String mUserId;

    @JsonProperty("conv_id")
    private String mConvId;

    @JsonProperty("remark_name")
    private String mRemarkName;

    public String getUserId() {
        return mUserId;
    }

    public String getConvId() {
        return mConvId;
    }

    /**
     * @return 给好友的备注名，没有时为空
     */
    public String getRemarkName() {
        return mRemarkName;
    }
}
