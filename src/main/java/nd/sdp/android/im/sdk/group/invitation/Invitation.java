/*
 * A read-only invitation decoded from the group service. It is changed only by sending a
 * ModifyInvitationParam through Group.modifyInvitation, which returns a new Invitation.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;

/**
 * 群邀请函：邀请语、图片与视频、有效天数（0为永久）与入群方式
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Invitation implements Serializable {
    @JsonProperty("text")
    private String mText;

    /**
     * The lists are null when their field is absent from the JSON.
     */
    @JsonProperty("images")
    private List<String> mImages;

    @JsonProperty("videos")
    private List<InvitationVideo> mVideos;

    /**
     * Decoded through GroupInvitationPolicy.getByValue, so an unknown string becomes BY_REQUEST;
     * an absent field leaves null.
     */
    @JsonProperty("policy")
    private GroupInvitationPolicy mPolicy;

    @JsonProperty("days")
    private int mDays;

    public String getText() {
        return mText;
    }

    public List<String> getImages() {
        return mImages;
    }

    public List<InvitationVideo> getVideos() {
        return mVideos;
    }

    public GroupInvitationPolicy getPolicy() {
        return mPolicy;
    }

    public int getDays() {
        return mDays;
    }
}
