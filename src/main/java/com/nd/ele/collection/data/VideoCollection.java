/*
 * A MapScriptable whose entries form the POST body of a video favorite. The constructor fixes
 * content_type, and each setter writes one key. Keys that are never set stay out of the map.
 */
package com.nd.ele.collection.data;

import com.nd.module_collections.sdk.bean.Capture;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 视频收藏：即收藏事件 ele_collection_save_event_sync 的参数（content_type 为 VIDEO）
 */
public class VideoCollection extends MapScriptable<String, Object> {

    public VideoCollection() {
        put("content_type", "VIDEO");
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public void setIcon(String icon) {
        put("icon", icon);
    }

    public void setMime(String mime) {
        put("mime", mime);
    }

    /**
     * Autoboxed and stored as a Long.
     */
    public void setFileSize(long fileSize) {
        put("file_size", fileSize);
    }

    /**
     * Stored as a Long under the key dura.
     */
    public void setDura(long dura) {
        put("dura", dura);
    }

    public void setVideoPath(String videoPath) {
        put("video_path", videoPath);
    }

    /**
     * The Capture object is put into the map as it is, not split into separate keys.
     */
    public void setCapture(Capture capture) {
        put("capture", capture);
    }
}
