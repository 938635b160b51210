/*
 * A write-only body for Group.modifyInvitation, filled through setters and serialized by Jackson
 * with the same JSON names as Invitation.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 修改邀请函的参数，字段与邀请函相同
 */
public class ModifyInvitationParam {
    @JsonProperty("text")
    private String mText;

    @JsonProperty("images")
    private List<String> mImages;

    @JsonProperty("videos")
    private List<InvitationVideo> mVideos;

    /**
     * The policy is a raw string here, not the enum; pass a GroupInvitationPolicy value such as
     * "by_request".
     */
    @JsonProperty("policy")
    private String mPolicy;

    /**
     * Because it is a primitive, days is always in the body and is 0 when never set.
     */
    @JsonProperty("days")
    private int mDays;

    public void setText(String text) {
        mText = text;
    }

    public void setImages(List<String> images) {
        mImages = images;
    }

    public void setVideos(List<InvitationVideo> videos) {
        mVideos = videos;
    }

    public void setPolicy(String policy) {
        mPolicy = policy;
    }

    public void setDays(int days) {
        mDays = days;
    }
}
