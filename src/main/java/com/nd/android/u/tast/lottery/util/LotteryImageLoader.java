/*
 * Loads lottery images: CsManager turns a content-service file into a download URL that Glide
 * loads, and avatars come from NDAvatarLoader by user id.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.smartcan.content.CsManager;

/**
 * 抽奖的图片：奖品图取自内容服务，中奖人的头像
 */
public final class LotteryImageLoader {

    private LotteryImageLoader() {
    }

    public static void loadByDentryId(Context context, ImageView imageView, String dentryId) {
        // Short form that always requests the full-size file.
        loadByDentryId(context, imageView, dentryId, null);
    }

    /**
     * @param size 缩略尺寸，null 为原图
     */
    public static void loadByDentryId(Context context, ImageView imageView, String dentryId, CsManager.CS_FILE_SIZE size) {
        // Glide is bound to the given context, so the load follows that context's lifecycle.
        Glide.with(context).load(CsManager.getDownCsUrlByRangeDen(dentryId, size)).into(imageView);
    }

    public static void diplayAvatar(Context context, ImageView imageView, long uid) {
        NDAvatarLoader.with(context).uid(uid).into(imageView);
    }
}
