/*
 * Loads the layouts once from a raw resource into a static map keyed by id, and looks them up by
 * id. Both methods lock on the class. readPrivilegeLayoutPicJson must run before any lookup,
 * because getLayoutBeanUsingId returns null until the map exists.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多图的特殊排版，随程序带在 res/raw/weibo_privilege_layout_pic.json 中，按排版 id 取
 */
public final class PrivilegePictureManger {

    private static Map<String, LayoutBean> sLayouts;

    private PrivilegePictureManger() {
    }

    /**
     * 读入各排版（只读一次）
     */
    public static synchronized void readPrivilegeLayoutPicJson() {
        if (sLayouts != null) {
            return;
        }
        // Built locally and published only at the end, so a read error still leaves an empty map,
        // and later calls then return early without reading the file again.
        Map<String, LayoutBean> layouts = new HashMap<>();
        try {
            InputStream in = AppFactory.instance().getApplicationContext().getResources()
                    .openRawResource(R.raw.weibo_privilege_layout_pic);
            List<LayoutBean> beans = new ObjectMapper().readValue(in, new TypeReference<List<LayoutBean>>() {
            });
            in.close();
            for (LayoutBean bean : beans) {
                // Layouts that share an id overwrite each other, so the last one in the file wins.
                layouts.put(bean.getId(), bean);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        sLayouts = layouts;
    }

    /**
     * @return 该 id 的排版，没有时为 null
     */
    public static synchronized LayoutBean getLayoutBeanUsingId(String layoutId) {
        if (TextUtils.isEmpty(layoutId) || sLayouts == null) {
            return null;
        }
        return sLayouts.get(layoutId);
    }
}
