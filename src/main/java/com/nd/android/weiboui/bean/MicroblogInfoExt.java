/*
 * Bean that Jackson fills from one microblog's JSON, skipping unknown keys; the UI reads it
 * through the getters. The images list, favorite info and counts start as empty objects, so they
 * stay non-null when the JSON leaves those keys out. getAddition turns a missing addition into an
 * empty string, so callers such as SharedLinkInfo can test it with TextUtils.isEmpty. The two
 * scope fields are read only together, through createMicroblogScope.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.user.MicroblogScope;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面所用的一条微博：正文、长文、配图、附加信息（addition，JSON：视频、语音、分享链接、排版），
 * 可见范围、收藏与计数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogInfoExt {

    /**
     * UiBusinessHelper treats a null or empty id as the sign of a local microblog.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("content")
    private String content;
    @JsonProperty("article")
    private String article;
    /** 配图的 dentryId，以逗号分隔 */
    @JsonProperty("image")
    private String image;
    @JsonProperty("images")
    private List<MicroblogImage> microblogImages = new ArrayList<>();
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("scope_type")
    private String scopeType;
    @JsonProperty("scope_id")
    private String scopeId;
    @JsonProperty("favorite_info")
    private FavoriteInfo favoriteInfo = new FavoriteInfo();
    @JsonProperty("object_count")
    private ObjectCount objectCount = new ObjectCount();

    /**
     * @return 服务上的 id，还没发出的（本地的）微博为 null
     */
    public String getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public String getArticle() {
        return article;
    }

    public String getImage() {
        return image;
    }

    public List<MicroblogImage> getMicroblogImages() {
        return microblogImages;
    }

    /**
     * @return 附加信息的 JSON 文本，没有时为空串
     */
    public String getAddition() {
        return addition == null ? "" : addition;
    }

    public FavoriteInfo getFavoriteInfo() {
        return favoriteInfo;
    }

    public ObjectCount getObjectCount() {
        return objectCount;
    }

    /**
     * Builds a new scope on each call from scope_type and scope_id as they were read; either of
     * them may be null.
     */
    public MicroblogScope createMicroblogScope() {
        return new MicroblogScope(scopeType, scopeId);
    }

    /**
     * 微博的计数
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ObjectCount {
        @JsonProperty("shared")
        private long shared;

        public long getShared() {
            return shared;
        }

        public void setShared(long shared) {
            this.shared = shared;
        }
    }
}
