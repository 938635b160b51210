/*
 * Maps a replay from JSON and carries it between screens as a Parcelable. The Parcel constructor
 * must read the fields in exactly the order writeToParcel writes them: replay_id, replayName,
 * duration, replayPath, bid, display, then mask. Adding a field means adding it at the same place
 * in both methods.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A replay of a broadcast; handed to the play screen in its Intent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayEntity implements Parcelable {

    @JsonProperty("replay_id")
    private String replay_id;
    @JsonProperty("replay_name")
    private String replayName;
    @JsonProperty("duration")
    private long duration;
    @JsonProperty("replay_path")
    private String replayPath;
    @JsonProperty("bid")
    private String bid;
    /**
     * An int, both as read from JSON and as written to the parcel.
     */
    @JsonProperty("display")
    private int display;
    /**
     * A nested object that is parceled with its own Parcelable code.
     */
    @JsonProperty("mask")
    private ReplayMask mask;

    public ReplayEntity() {
    }

    public String getReplay_id() {
        return replay_id;
    }

    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }

    public String getReplayName() {
        return replayName;
    }

    public void setReplayName(String replayName) {
        this.replayName = replayName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getReplayPath() {
        return replayPath;
    }

    public void setReplayPath(String replayPath) {
        this.replayPath = replayPath;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public ReplayMask getMask() {
        return mask;
    }

    public void setMask(ReplayMask mask) {
        this.mask = mask;
    }

    /**
     * Any change to this order has to be matched in writeToParcel, or a reader would take one
     * field's bytes for another.
     */
    protected ReplayEntity(Parcel in) {
        replay_id = in.readString();
        replayName = in.readString();
        duration = in.readLong();
        replayPath = in.readString();
        bid = in.readString();
        display = in.readInt();
        // The class loader is passed so that the nested ReplayMask can be recreated when the
        // Intent is read in another component.
        mask = in.readParcelable(ReplayMask.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(replay_id);
        dest.writeString(replayName);
        dest.writeLong(duration);
        dest.writeString(replayPath);
        dest.writeString(bid);
        dest.writeInt(display);
        // Written last, matching the read order in the Parcel constructor.
        dest.writeParcelable(mask, flags);
    }

    @Override
    public int describeContents() {
        // 0 because nothing in the parcel holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name when it rebuilds the replay from an Intent.
     */
    public static final Creator<ReplayEntity> CREATOR = new Creator<ReplayEntity>() {
        @Override
        public ReplayEntity createFromParcel(Parcel in) {
            return new ReplayEntity(in);
        }

        @Override
        public ReplayEntity[] newArray(int size) {
            return new ReplayEntity[size];
        }
    };
}
