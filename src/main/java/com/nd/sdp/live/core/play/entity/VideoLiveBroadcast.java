/*
 * Carries one live broadcast. Jackson fills it from the live service's JSON, mapping each
 * snake-case key to a field and skipping unknown keys, and Android moves it between components
 * through the Parcelable methods. SmartLivePlayerPresenter reads status to decide between not
 * started, ended and playing. It plays play_url plus the chosen watch type, and hands the title,
 * chat_room_id, bid, debuging, owner and reward fields on to the view. Beyond the JSON,
 * currentWatchType is the only value the presenter changes, when the rate is switched.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.ArrayList;
import java.util.List;

/**
 * A live broadcast as the live service gives it; handed to the play screen in its Intent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoLiveBroadcast implements Parcelable {

    @JsonProperty("bid")
    private String bid;
    @JsonProperty("title")
    private String title;
    @JsonProperty("seat_hid")
    private String seat_hid;
    @JsonProperty("owner_id")
    private String owner_id;
    @JsonProperty("owner_name")
    private String owner_name;
    @JsonProperty("sid")
    private String sid;
    @JsonProperty("scope_type")
    private int scope_type;
    @JsonProperty("status")
    private int status;
    @JsonProperty("play_url")
    private String play_url;
    /**
     * The JSON key "banner_path" maps to the camel-case field bannerPath, and "un_show" likewise
     * maps to unShow.
     */
    @JsonProperty("banner_path")
    private String bannerPath;
    @JsonProperty("show_banner")
    private int show_banner;
    @JsonProperty("watch_limit")
    private long watch_limit;
    @JsonProperty("forbid_word")
    private int forbid_word;
    @JsonProperty("chat_room_id")
    private String chat_room_id;
    @JsonProperty("convid")
    private String convid;
    @JsonProperty("reward_type")
    private String reward_type;
    /**
     * Passed with the bid as the isDebug flag of the view's chat room account call once the
     * broadcast loads.
     */
    @JsonProperty("debuging")
    private boolean debuging;
    @JsonProperty("un_show")
    private boolean unShow;
    @JsonProperty("display")
    private int display;
    /**
     * Holds every watch type the live offers; the whole broadcast is handed to the view's
     * initWatchType after loading.
     */
    @JsonProperty("watch_type")
    private List<Integer> watch_type;
    /**
     * -1 means no watch type has been chosen, and play() then uses play_url unchanged; any other
     * value is appended as "?watch_type=" plus the value. The field stays -1 when the JSON has no
     * "current_watch_type" key, and switchVideoRate overwrites it.
     */
    @JsonProperty("current_watch_type")
    private int currentWatchType = -1;

    public VideoLiveBroadcast() {
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeat_hid() {
        return seat_hid;
    }

    public void setSeat_hid(String seat_hid) {
        this.seat_hid = seat_hid;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getScope_type() {
        return scope_type;
    }

    public void setScope_type(int scope_type) {
        this.scope_type = scope_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public int getShow_banner() {
        return show_banner;
    }

    public void setShow_banner(int show_banner) {
        this.show_banner = show_banner;
    }

    public long getWatch_limit() {
        return watch_limit;
    }

    public void setWatch_limit(long watch_limit) {
        this.watch_limit = watch_limit;
    }

    public int getForbid_word() {
        return forbid_word;
    }

    public void setForbid_word(int forbid_word) {
        this.forbid_word = forbid_word;
    }

    public String getChat_room_id() {
        return chat_room_id;
    }

    public void setChat_room_id(String chat_room_id) {
        this.chat_room_id = chat_room_id;
    }

    public String getConvid() {
        return convid;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    public String getReward_type() {
        return reward_type;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public boolean isDebuging() {
        return debuging;
    }

    public void setDebuging(boolean debuging) {
        this.debuging = debuging;
    }

    public boolean isUnShow() {
        return unShow;
    }

    public void setUnShow(boolean unShow) {
        this.unShow = unShow;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public List<Integer> getWatch_type() {
        return watch_type;
    }

    public void setWatch_type(List<Integer> watch_type) {
        this.watch_type = watch_type;
    }

    public int getCurrentWatchType() {
        return currentWatchType;
    }

    public void setCurrentWatchType(int currentWatchType) {
        this.currentWatchType = currentWatchType;
    }

    /** Status 1 is living; 0 not started; 2 ended. */
    public boolean isLiving() {
        // SmartLivePlayerPresenter.play() returns without playing unless this is true.
        return status == 1;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: strings, ints and the long at
     * matching positions, the two booleans as one byte each, then the list, and currentWatchType
     * last. Changing the order or type on one side only corrupts every later field.
     */
    protected VideoLiveBroadcast(Parcel in) {
        bid = in.readString();
        title = in.readString();
        seat_hid = in.readString();
        owner_id = in.readString();
        owner_name = in.readString();
        sid = in.readString();
        scope_type = in.readInt();
        status = in.readInt();
        play_url = in.readString();
        bannerPath = in.readString();
        show_banner = in.readInt();
        watch_limit = in.readLong();
        forbid_word = in.readInt();
        chat_room_id = in.readString();
        convid = in.readString();
        reward_type = in.readString();
        // A nonzero byte means true, matching the 1 or 0 written for each flag.
        debuging = in.readByte() != 0;
        unShow = in.readByte() != 0;
        display = in.readInt();
        // readList fills an existing list, so one is created first; a null watch_type written by
        // writeList comes back as this empty list rather than null.
        watch_type = new ArrayList<>();
        in.readList(watch_type, Integer.class.getClassLoader());
        // Because currentWatchType is parcelled, a chosen watch type survives being passed in an
        // Intent, and the JSON default -1 is kept the same way.
        currentWatchType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(title);
        dest.writeString(seat_hid);
        dest.writeString(owner_id);
        dest.writeString(owner_name);
        dest.writeString(sid);
        dest.writeInt(scope_type);
        dest.writeInt(status);
        dest.writeString(play_url);
        dest.writeString(bannerPath);
        dest.writeInt(show_banner);
        dest.writeLong(watch_limit);
        dest.writeInt(forbid_word);
        dest.writeString(chat_room_id);
        dest.writeString(convid);
        dest.writeString(reward_type);
        dest.writeByte((byte) (debuging ? 1 : 0));
        dest.writeByte((byte) (unShow ? 1 : 0));
        dest.writeInt(display);
        dest.writeList(watch_type);
        dest.writeInt(currentWatchType);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this: Android unparcels through createFromParcel, which calls the
     * protected Parcel constructor, and newArray sizes typed arrays.
     */
    public static final Creator<VideoLiveBroadcast> CREATOR = new Creator<VideoLiveBroadcast>() {
        @Override
        public VideoLiveBroadcast createFromParcel(Parcel in) {
            return new VideoLiveBroadcast(in);
        }

        @Override
        public VideoLiveBroadcast[] newArray(int size) {
            return new VideoLiveBroadcast[size];
        }
    };
}
