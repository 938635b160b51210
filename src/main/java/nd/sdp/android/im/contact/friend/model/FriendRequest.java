package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 加好友的请求
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendRequest {
    /**
     * 被加的用户
     */
    @JsonProperty("uri")
    public String uri;

    /**
     * 验证信息
     */
    @JsonProperty("note")
    public String note;

    /**
     * 请求的状态，-1为新请求
     */
    @JsonProperty("state")
    public int state;
}
