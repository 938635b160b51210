/*
 * One option of a microblog vote, read from JSON with unknown fields ignored. It carries an id,
 * text and an optional image dentry id. The checked flag is UI state only and never goes to or
 * comes from JSON.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 微博投票的一项：文字，可带一张图片（dentryId）；是否选中只在界面上
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteItem {

    @JsonProperty("item_id")
    private long itemId;
    @JsonProperty("item_text")
    private String itemText;
    @JsonProperty("dentry_id")
    private String dentryId;
    @JsonIgnore
    private boolean isCheck;

    public long getItemId() {
        return itemId;
    }

    public String getItemText() {
        return itemText;
    }

    public String getDentryId() {
        return dentryId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
