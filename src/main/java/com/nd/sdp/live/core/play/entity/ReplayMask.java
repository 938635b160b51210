/*
 * Holds the banner URL of a replay's cover. Jackson fills it from the JSON key "banner_url" and
 * skips unknown keys. Android passes it between components as a Parcelable whose parcel carries
 * just that one string.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The cover of a replay.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayMask implements Parcelable {

    @JsonProperty("banner_url")
    private String banner_url;

    public ReplayMask() {
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    /**
     * Reads the single string that writeToParcel wrote, so a null banner_url comes back as null.
     */
    protected ReplayMask(Parcel in) {
        banner_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(banner_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReplayMask> CREATOR = new Creator<ReplayMask>() {
        @Override
        public ReplayMask createFromParcel(Parcel in) {
            return new ReplayMask(in);
        }

        @Override
        public ReplayMask[] newArray(int size) {
            return new ReplayMask[size];
        }
    };
}
