/*
 * Jackson maps a microblog's favorite_info object onto this bean; unknown keys are skipped, and
 * fields missing from the JSON stay false and 0.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 微博的收藏：当前用户是否收藏、收藏的 id（取消时用）与收藏数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoriteInfo {

    @JsonProperty("is_favorite")
    private boolean isFavorite;
    /**
     * Set by FavoriteAsyncTask after a successful favorite and read back from here when
     * cancelling.
     */
    @JsonProperty("fav_id")
    private long favId;
    @JsonProperty("count")
    private long count;

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public long getFavId() {
        return favId;
    }

    public void setFavId(long favId) {
        this.favId = favId;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
