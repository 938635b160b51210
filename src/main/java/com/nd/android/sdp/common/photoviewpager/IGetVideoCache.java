package com.nd.android.sdp.common.photoviewpager;

/**
 * 调用方的视频缓存：浏览中的视频不显示播放，浏览只带着它
 */
public interface IGetVideoCache {
}
