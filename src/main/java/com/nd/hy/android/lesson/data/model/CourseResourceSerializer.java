/*
 * Wraps the resource_data object, which Jackson reads into a Resource. CourseVo holds this wrapper
 * for adjacent_live, and extra keys are ignored.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.serializable.Resource;

import java.io.Serializable;

/**
 * 课程中的一个资源及其内容
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseResourceSerializer implements Serializable {

    @JsonProperty("resource_data")
    private Resource mResourceData;

    public Resource getResourceData() {
        return mResourceData;
    }
}
