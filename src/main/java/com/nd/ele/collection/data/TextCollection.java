/*
 * A MapScriptable whose entries form the POST body of a text favorite. The constructor fixes
 * content_type, and each of the three setters writes one key. Keys that are never set stay out of
 * the map.
 */
package com.nd.ele.collection.data;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 文本收藏：即收藏事件 ele_collection_save_event_sync 的参数（content_type 为 TEXT）
 */
public class TextCollection extends MapScriptable<String, Object> {

    public TextCollection() {
        put("content_type", "TEXT");
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public void setIcon(String icon) {
        put("icon", icon);
    }

    public void setText(String text) {
        put("text", text);
    }
}
