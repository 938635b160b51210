/*
 * Drops Glide's in-memory image cache through the application context, so images that are already
 * cached load again from the disk cache or the network.
 */
package com.nd.ele.android.note.util;

import com.bumptech.glide.Glide;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 清掉 Glide 的内存缓存，让刷新后的头像重新加载
 */
public final class GlideCacheUtil {

    private GlideCacheUtil() {
    }

    public static void clearCache() {
        Glide.get(AppContextUtil.getContext()).clearMemory();
    }
}
