package nd.sdp.android.im.sdk.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 群组
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Group {
    @JsonProperty("gid")
    private long mGid;

    @JsonProperty("convid")
    private String mConvid;

    @JsonProperty("group_name")
    private String mGroupName;

    public long getGid() {
        return mGid;
    }

    public String getConvid() {
        return mConvid;
    }

    public String getGroupName() {
        return mGroupName;
    }
}
