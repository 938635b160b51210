package com.nd.smartcan.frame.js;

import android.content.Context;

import org.json.JSONObject;

/**
 * 一次 JS 调用的原生上下文：调用方页面，以及把结果送回 JS 的通道
 */
public interface INativeContext {
    Context getContext();

    /** 调用成功，结束本次调用 */
    void success(String message);

    /** 调用成功，结果是 JSON 对象 */
    default void success(JSONObject message) {
        success(message.toString());
    }

    /** 调用失败，结束本次调用 */
    void fail(String message);

    /** 中间结果，调用未结束 */
    void notify(String message);
}
