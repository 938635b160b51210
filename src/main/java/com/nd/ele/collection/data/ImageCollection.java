/*
 * A MapScriptable whose entries form the POST body of an image favorite. The constructor fixes
 * content_type, and each setter writes one snake_case key. A field that is never set is absent
 * from the map rather than present as null.
 */
package com.nd.ele.collection.data;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 图片收藏：即收藏事件 ele_collection_save_event_sync 的参数（content_type 为 IMAGE）
 */
public class ImageCollection extends MapScriptable<String, Object> {

    public ImageCollection() {
        put("content_type", "IMAGE");
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public void setIcon(String icon) {
        put("icon", icon);
    }

    /**
     * file_name and mime describe the file found at image_path.
     */
    public void setFileName(String fileName) {
        put("file_name", fileName);
    }

    public void setMime(String mime) {
        put("mime", mime);
    }

    public void setImagePath(String imagePath) {
        put("image_path", imagePath);
    }
}
