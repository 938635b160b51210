/*
 * Holds one attached image's resource_path as read from JSON; it is Serializable so it can travel
 * inside the question and reply models.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 问题或回答的一张附图
 */
public class AttachImage implements Serializable {

    @JsonProperty("resource_path")
    private String resourcePath;

    public String getResourcePath() {
        return resourcePath;
    }
}
