package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 一条收藏：标题与内容（文字为 HTML，可带图片）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionInfo implements Serializable {

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("content")
    private Content mContent;

    public String getTitle() {
        return mTitle;
    }

    public Content getContent() {
        return mContent;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Content implements Serializable {

        @JsonProperty("text")
        private String mText;

        @JsonProperty("image")
        private String mImage;

        public String getText() {
            return mText;
        }

        public String getImage() {
            return mImage;
        }
    }
}
