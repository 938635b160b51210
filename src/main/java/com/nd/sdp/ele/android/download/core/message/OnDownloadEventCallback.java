/*
 * Receives each download event bundle on the main thread; its fields are read with
 * EventDispatcher's getters.
 */
package com.nd.sdp.ele.android.download.core.message;

import android.os.Bundle;

/**
 * 收下载事件（事件的内容由 EventDispatcher 读出）
 */
public interface OnDownloadEventCallback {
    void onDownloadEvent(Bundle bundle);
}
