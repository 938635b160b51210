/*
 * Tells images from videos so the adapter can apply the video limit.
 */
package com.nd.android.sdp.common.photopicker.entity;

/**
 * 选择器中一项的媒体类型
 */
public enum MediaType {
    IMAGE,
    VIDEO
}
