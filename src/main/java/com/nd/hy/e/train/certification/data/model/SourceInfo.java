/*
 * JSON model of a training's favorite state: whether it is favorited, and the favorite id.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 培训的收藏信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SourceInfo implements Serializable {

    @JsonProperty("is_fav")
    private boolean mIsfav;

    /**
     * A primitive, so it reads 0 when fav_id is missing; the setters let the held state be changed
     * after loading.
     */
    @JsonProperty("fav_id")
    private long mFavId;

    public boolean isfav() {
        return mIsfav;
    }

    public void setIsfav(boolean value) {
        mIsfav = value;
    }

    public long getFavId() {
        return mFavId;
    }

    public void setFavId(long value) {
        mFavId = value;
    }

}
