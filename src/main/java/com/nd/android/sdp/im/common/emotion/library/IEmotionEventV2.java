/*
 * Callback for sending an emotion file directly, with its type and size.
 */
package com.nd.android.sdp.im.common.emotion.library;

/**
 * 表情面板的事件：直接发送一个表情（商城表情等）
 */
public interface IEmotionEventV2 {
    void onEmotionSend(String filePath, int type, int width, long height);
}
