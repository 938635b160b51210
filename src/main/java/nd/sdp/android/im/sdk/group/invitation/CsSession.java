/*
 * An upload session returned by the group service; Group and MyGroups fetch it for invitation
 * media and join attachments.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 群组服务给出的内容服务上传会话：会话（上传凭证）、可上传的目录与过期时间
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsSession {
    @JsonProperty("session")
    private String mSession;

    @JsonProperty("path")
    private String mPath;

    /**
     * Stays 0 when the JSON has no expire_at.
     */
    @JsonProperty("expire_at")
    private long mExpireAt;

    public String getSession() {
        return mSession;
    }

    public String getPath() {
        return mPath;
    }

    public long getExpireAt() {
        return mExpireAt;
    }
}
