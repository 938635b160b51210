/*
 * Receives the result code and data that a page reports when it closes.
 */
package com.nd.sdp.uc.adapter;

import android.content.Intent;

/**
 * 经 PageManager 打开的页面的结果回调
 */
public interface ActivityCallback {
    void onActivityResult(int resultCode, Intent data);
}
