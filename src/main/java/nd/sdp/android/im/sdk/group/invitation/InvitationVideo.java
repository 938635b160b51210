/*
 * A video entry of an invitation, holding dentry ids for the video and its thumbnail. The setters
 * let callers build one for ModifyInvitationParam, and the same JSON names are used in both
 * directions.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 邀请函中的视频：视频与其缩略图的dentry id
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InvitationVideo implements Serializable {
    @JsonProperty("video")
    private String mVideo;

    @JsonProperty("img")
    private String mImg;

    public String getVideo() {
        return mVideo;
    }

    public void setVideo(String video) {
        mVideo = video;
    }

    public String getImg() {
        return mImg;
    }

    public void setImg(String img) {
        mImg = img;
    }
}
