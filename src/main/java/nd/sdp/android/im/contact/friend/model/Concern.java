/*
 * JSON model of one special concern: the user's uri, a vibrate flag and a ring path. Jackson binds
 * the annotated fields directly because getter detection is turned off, and unknown fields are
 * ignored.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 特别关注的人
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
public class Concern {
    @JsonProperty("uri")
    private String mUri;

    /**
     * 来消息时是否振动，1为振动
     */
    @JsonProperty("shake")
    private int mShake;

    @JsonProperty("ring_path")
    private String mRingPath;

    /**
     * No-argument constructor for Jackson deserialization.
     */
    public Concern() {
    }

    public Concern(String uri) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }

    public int getShake() {
        return mShake;
    }

    public void setShake(int shake) {
        mShake = shake;
    }

    public String getRingPath() {
        return mRingPath;
    }

    public void setRingPath(String ringPath) {
        mRingPath = ringPath;
    }
}
