/*
 * Holds one chapter of a course catalog as read by Jackson: its title, its resources and its
 * nested child chapters, forming a tree; unknown JSON fields are ignored.
 */
package com.nd.hy.android.platform.course.core.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 课程目录：一个章节的标题、资源与子章节
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformCatalog implements Serializable {

    @JsonProperty("title")
    private String mTitle;
    @JsonProperty("resources")
    private List<PlatformResource> mResources;
    /**
     * Both lists stay null when the JSON omits them, since no default is assigned.
     */
    @JsonProperty("children")
    private List<PlatformCatalog> mChildren;

    public String getTitle() {
        return mTitle;
    }

    public List<PlatformResource> getResources() {
        return mResources;
    }

    public List<PlatformCatalog> getChildren() {
        return mChildren;
    }
}
