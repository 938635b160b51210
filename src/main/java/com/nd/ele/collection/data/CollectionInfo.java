/*
 * Jackson model for one favorite returned by the collection service. Fields are bound by their
 * JSON names, and unknown properties are ignored. Only getters are exposed, so instances are
 * filled by deserialization alone. Serializable lets an instance be put into a Bundle or Intent.
 */
package com.nd.ele.collection.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 一条收藏：标题、收藏者、时间（UTC）与内容（文本、封面、跳转地址）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionInfo implements Serializable {

    /**
     * Stays 0 when the JSON has no fav_id, which is the same value the component reports when no
     * id is known.
     */
    @JsonProperty("fav_id")
    private long mFavId;

    @JsonProperty("title")
    private String mTitle;

    /**
     * Kept as the raw string. DateUtil.formatLong turns it into milliseconds and gives 0 when it
     * is empty or cannot be parsed.
     */
    @JsonProperty("update_time")
    private String mUpdateTime;

    @JsonProperty("display_user")
    private DisplayUser mDisplayUser;

    @JsonProperty("content")
    private Content mContent;

    public long getFavId() {
        return mFavId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public DisplayUser getDisplayUser() {
        return mDisplayUser;
    }

    public Content getContent() {
        return mContent;
    }

    /**
     * Only the icon of the user is mapped, and other user fields are ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DisplayUser implements Serializable {

        @JsonProperty("icon")
        private String mIcon;

        public String getIcon() {
            return mIcon;
        }
    }

    /**
     * The link is kept as a plain string and is not checked here.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Content implements Serializable {

        @JsonProperty("text")
        private String mText;

        @JsonProperty("image")
        private String mImage;

        @JsonProperty("link")
        private String mLink;

        public String getText() {
            return mText;
        }

        public String getImage() {
            return mImage;
        }

        public String getLink() {
            return mLink;
        }
    }
}
