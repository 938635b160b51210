/*
 * Event carrying the raw category JSON from the home page together with the activity that sent it.
 * parse converts the text into a NewsCategory with Gson on each call.
 */
package com.nd.social.component.news.events;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nd.social.nnv.library.event.IEvent;

import java.util.List;

/**
 * 主页取得的栏目，交给打开它的界面
 */
public class CategoryEvent implements IEvent {

    /** 发出栏目的界面 */
    public Activity activity;
    private final String mData;

    public CategoryEvent(Activity activity, String data) {
        this.activity = activity;
        mData = data;
    }

    /**
     * @return 栏目（NewsCategory），数据无法解析时为 null
     */
    @Override
    public Object parse() {
        try {
            // Malformed JSON yields null instead of an exception, so receivers must check for
            // null.
            return new Gson().fromJson(mData, NewsCategory.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Gson matches these field names to the JSON keys, so they must keep their exact spelling,
     * including colunms; a missing key leaves its field null or 0.
     */
    public static class NewsCategory {
        public List<CategoryEntity> categories;
        /** 栏目菜单的列数 */
        public int colunms;
        /** "image"：线条与图片菜单，否则标签栏 */
        public String style;
    }

    /**
     * Here too, etraUrl and the other field names must match the JSON keys exactly.
     */
    public static class CategoryEntity {
        public String category;
        public String categoryId;
        /** 外部链接：有值时栏目打开该网页 */
        public String etraUrl;
        public String iconDentryId;
    }
}
