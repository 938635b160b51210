/*
 * Maps the JSON course_id field to a course id and ignores every other field; the class implements
 * Serializable.
 */
package com.nd.hy.android.platform.course.core.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 课程平台中的课程
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformCourseInfo implements Serializable {

    @JsonProperty("course_id")
    private String mCourseId;

    public String getCourseId() {
        return mCourseId;
    }
}
