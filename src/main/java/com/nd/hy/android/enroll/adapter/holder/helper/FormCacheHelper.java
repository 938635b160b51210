/*
 * Keeps draft form values in SharedPreferences as one JSON object per unit id, mapping each item
 * id to its value. On restore it writes those values back into the items. It also holds one static
 * slot for an image-add listener and one for an image-delete listener. Setting a listener replaces
 * the previous one for all forms.
 */
package com.nd.hy.android.enroll.adapter.holder.helper;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报名表的编辑留在本地（按报名单元，各项的值按项的 id），再打开时填回；另记着等待图片选择、图片查看结果的监听
 */
public final class FormCacheHelper {

    private static final String CACHE_NAME = "e_enroll_form_cache";

    private static OnImageDeletedListener sOnImageDeletedListener;
    private static OnImageAddListener sOnImageAddListener;

    public interface OnImageDeletedListener {
        void onImageDeleted(List<String> srcUrlList);
    }

    public interface OnImageAddListener {
        void onImageAdd(List<String> srcUrlList);
    }

    private FormCacheHelper() {
    }

    public static OnImageDeletedListener getOnImageDeletedListener() {
        return sOnImageDeletedListener;
    }

    public static void setOnImageDeletedListener(OnImageDeletedListener listener) {
        sOnImageDeletedListener = listener;
    }

    public static OnImageAddListener getOnImageAddListener() {
        return sOnImageAddListener;
    }

    public static void setOnImageAddListener(OnImageAddListener listener) {
        sOnImageAddListener = listener;
    }

    public static void saveForm(Context context, String unitId, List<EnrollFormItem> items) {
        Map<String, Object> values = new HashMap<>();
        for (EnrollFormItem item : items) {
            // When items share an id, only the last one's value is kept.
            values.put(item.getId(), item.getValue());
        }
        try {
            // If serializing throws, putString is never reached: the error is logged and the
            // previous draft for this unit stays.
            new SharedPreferencesUtil(context, CACHE_NAME).putString(unitId, new ObjectMapper().writeValueAsString(values));
        } catch (IOException e) {
            Ln.e(e, "save enroll form " + unitId);
        }
    }

    /**
     * 把留在本地的值填回各项（没有留下值的项不变）
     */
    public static void restoreForm(Context context, String unitId, List<EnrollFormItem> items) {
        String cached = new SharedPreferencesUtil(context, CACHE_NAME).getString(unitId);
        // An empty stored string counts as nothing saved.
        if (cached.isEmpty()) {
            return;
        }
        try {
            // Values come back as Jackson's default types. A number saved as 12.0 returns as a
            // Double, and a list of options returns as an ArrayList of strings.
            Map<String, Object> values = new ObjectMapper().readValue(cached, new TypeReference<Map<String, Object>>() {
            });
            for (EnrollFormItem item : items) {
                // The check uses containsKey rather than a null test, so an id saved with a null
                // value clears that item.
                if (values.containsKey(item.getId())) {
                    item.setValue(values.get(item.getId()));
                }
            }
        } catch (IOException e) {
            // A draft that cannot be parsed fails before the loop, so it is logged and every item
            // is left as it was.
            Ln.e(e, "restore enroll form " + unitId);
        }
    }
}
