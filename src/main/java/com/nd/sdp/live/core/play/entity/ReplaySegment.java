/*
 * One replay segment, read by Jackson from JSON (segment_id, title, replay_path, duration) and
 * carried between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must keep the same field order, three strings then one long, because a Parcel holds values
 * without field names.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A segment of a replay.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplaySegment implements Parcelable {

    @JsonProperty("segment_id")
    private String segment_id;
    @JsonProperty("title")
    private String title;
    /**
     * The JSON key "replay_path" lands in the camel-case field replayPath, while the other fields
     * keep the key's spelling.
     */
    @JsonProperty("replay_path")
    private String replayPath;
    @JsonProperty("duration")
    private long duration;

    public ReplaySegment() {
    }

    public String getSegment_id() {
        return segment_id;
    }

    public void setSegment_id(String segment_id) {
        this.segment_id = segment_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReplayPath() {
        return replayPath;
    }

    public void setReplayPath(String replayPath) {
        this.replayPath = replayPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Reads segment_id, title, replayPath and duration in exactly the order writeToParcel writes
     * them; adding or moving a field on one side only shifts every later read.
     */
    protected ReplaySegment(Parcel in) {
        segment_id = in.readString();
        title = in.readString();
        replayPath = in.readString();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(segment_id);
        dest.writeString(title);
        dest.writeString(replayPath);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReplaySegment> CREATOR = new Creator<ReplaySegment>() {
        @Override
        public ReplaySegment createFromParcel(Parcel in) {
            return new ReplaySegment(in);
        }

        @Override
        public ReplaySegment[] newArray(int size) {
            return new ReplaySegment[size];
        }
    };
}
