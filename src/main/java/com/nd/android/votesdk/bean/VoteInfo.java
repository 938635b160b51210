/*
 * Jackson-mapped vote record whose fields are read-only except voteCount, which setVoteCount can
 * change after parsing.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 一个投票。status 为 VoteConfig 的 VOTE_STATUS_*（未生效、预发布、已启动、已暂停、已结束）。
 */
public class VoteInfo implements Serializable {

    /**
     * Kept as a string id, the form VoteService puts into its vote paths.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("status")
    private int status;
    @JsonProperty("vote_count")
    private int voteCount;
    @JsonProperty("once_min")
    private int onceMin;
    /**
     * These lists stay null when their key is absent, since no default is set.
     */
    @JsonProperty("cover_images")
    private List<String> coverImages;
    @JsonProperty("bg_img")
    private List<String> bgImg;
    /**
     * Each entry carries an attr_id and an attr_name, which fit the attrId and attrName filters of
     * VoteService.getVoteItemList.
     */
    @JsonProperty("item_attr")
    private List<VoteItemAttr> itemAttr;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    /**
     * @return 每次至少要选的项数
     */
    public int getOnceMin() {
        return onceMin;
    }

    /**
     * @return 封面图片的 dentry id
     */
    public List<String> getCoverImages() {
        return coverImages;
    }

    /**
     * @return 背景图片的 dentry id
     */
    public List<String> getBgImg() {
        return bgImg;
    }

    /**
     * @return 可用来筛选投票项的属性
     */
    public List<VoteItemAttr> getItemAttr() {
        return itemAttr;
    }
}
