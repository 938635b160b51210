/*
 * Lists the resource kinds; the enum names appear in download task descriptions.
 */
package com.nd.hy.android.platform.course.core.model;

/**
 * 课程资源的类型（视频、文档、全景可下载）
 */
public enum ResourceType {
    VIDEO, DOCUMENT, PANORAMA, EXERCISE, URL, OTHER
}
