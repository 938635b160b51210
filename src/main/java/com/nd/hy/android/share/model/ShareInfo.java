/*
 * Carries course share data. It is Serializable, so it can be put in intents and bundles, and
 * shareOnMenu fills it from JSON with Gson, which matches JSON keys to these field names.
 */
package com.nd.hy.android.share.model;

import java.io.Serializable;

/**
 * 课程分享的内容：标题、文字、图片、网页链接与组件页面地址，及课程的名称与简介
 */
public class ShareInfo implements Serializable {

    /**
     * Field names double as JSON keys, so renaming one, such as component_url, stops that value
     * from being read.
     */
    private String shareTitle;
    private String shareContent;
    private String shareWeblink;
    private String component_url;
    private String imgUrl;
    private String imgLocalPath;
    private String source;
    private String courseId;
    private String courseName;
    private String introduction;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareWeblink() {
        return shareWeblink;
    }

    public void setShareWeblink(String shareWeblink) {
        this.shareWeblink = shareWeblink;
    }

    public String getComponent_url() {
        return component_url;
    }

    public void setComponent_url(String component_url) {
        this.component_url = component_url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * @return 二维码的内容：分享的网页链接
     */
    public String getContent() {
        // Returns the same value as getShareWeblink, so changing the web link changes this too.
        return shareWeblink;
    }
}
