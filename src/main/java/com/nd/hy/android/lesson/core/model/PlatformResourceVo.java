/*
 * Jackson model of one catalog resource: its id, lesson id, type code and free-form extra data,
 * with unknown fields ignored.
 */
package com.nd.hy.android.lesson.core.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * 课程目录中的一个资源（type 为资源类型码：0 视频、1 文档、3 网页、5 SCORM、9 练习、10 测验、17 直播）；
 * 同一 resource_id 即同一资源
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformResourceVo implements Serializable {

    @JsonProperty("resource_id")
    private String mResourceId;
    @JsonProperty("lesson_id")
    private String mLessonId;
    @JsonProperty("type")
    private int mType;
    @JsonProperty("ex_data")
    private Map<String, Object> mExData;

    public String getResourceId() {
        return mResourceId;
    }

    public String getLessonId() {
        return mLessonId;
    }

    public int getType() {
        return mType;
    }

    public Map<String, Object> getExData() {
        return mExData;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses resource_id alone; an object with a null id never equals anything, not
        // even itself, so TreeUtil cannot find it.
        return o instanceof PlatformResourceVo && mResourceId != null && mResourceId.equals(((PlatformResourceVo) o).mResourceId);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, and equal ids hash alike.
        return mResourceId == null ? 0 : mResourceId.hashCode();
    }
}
