/*
 * A MapScriptable whose entries form the POST body of a link favorite. The constructor fixes
 * content_type, and each setter writes one snake_case key. Fields that are never set are left out
 * of the map.
 */
package com.nd.ele.collection.data;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 链接收藏：即收藏事件 ele_collection_save_event_sync 的参数（content_type 为 LINK）
 */
public class LinkCollection extends MapScriptable<String, Object> {

    public LinkCollection() {
        put("content_type", "LINK");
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

    public void setLink(String link) {
        put("link", link);
    }

    /**
     * Stored under link_web, a key separate from link.
     */
    public void setLinkWeb(String linkWeb) {
        put("link_web", linkWeb);
    }

    /**
     * The setter name differs from the key, which is image_url.
     */
    public void setImgUrl(String imgUrl) {
        put("image_url", imgUrl);
    }

    public void setSourceId(String sourceId) {
        put("source_id", sourceId);
    }
}
