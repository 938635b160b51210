/*
 * Jackson-mapped vote item; the deny flag and reason can be overwritten after parsing, and the
 * selection flag is kept out of JSON.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 投票项；不可投时带原因。是否选中只在界面上记。
 */
public class VoteItem implements Serializable {

    /**
     * A long, the type doVote expects in its list of ids.
     */
    @JsonProperty("item_id")
    private long itemId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("image")
    private String image;
    @JsonProperty("deny_vote")
    private boolean denyVote;
    @JsonProperty("deny_reason")
    private String denyReason;
    @JsonIgnore
    private boolean isSelected;

    public long getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    /**
     * @return 图片的 dentry id
     */
    public String getImage() {
        return image;
    }

    public boolean isDenyVote() {
        return denyVote;
    }

    public void setDenyVote(boolean denyVote) {
        this.denyVote = denyVote;
    }

    public String getDenyReason() {
        return denyReason;
    }

    public void setDenyReason(String denyReason) {
        this.denyReason = denyReason;
    }

    @JsonIgnore
    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
