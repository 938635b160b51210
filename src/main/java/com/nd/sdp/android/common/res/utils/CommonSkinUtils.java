/*
 * Each lookup asks Skin for the context's skin Resources and reads the id from them, so the values
 * come from that skin's Resources rather than from the context's own. A caller needs only a
 * context and an id; this class keeps no state.
 */
package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.res.ResourcesCompat;

import com.nd.android.skin.Skin;
import com.nd.android.skin.loader.SkinManager;

/**
 * 从当前皮肤取资源
 */
public final class CommonSkinUtils {

    private CommonSkinUtils() {
    }

    public static int getColor(Context context, @ColorRes int id) {
        // Color and drawable lookups pass the context's theme, so theme attributes inside those
        // resources resolve.
        return ResourcesCompat.getColor(Skin.getSkin(context).getSkinResources(), id, context.getTheme());
    }

    public static float getDimension(Context context, @DimenRes int id) {
        return Skin.getSkin(context).getSkinResources().getDimension(id);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ResourcesCompat.getDrawable(Skin.getSkin(context).getSkinResources(), id, context.getTheme());
    }

    /**
     * 从系统皮肤取图片
     */
    public static Drawable getDrawable(@DrawableRes int id) {
        // Uses SkinManager's system skin context, which requires SkinManager to be initialized
        // first, as CommonResComponent.onInit does.
        return getDrawable(SkinManager.getInstance().getSystemSkinContext(), id);
    }

    public static int[] getIntArray(Context context, @ArrayRes int id) {
        return Skin.getSkin(context).getSkinResources().getIntArray(id);
    }

    public static TypedArray obtainTypedArray(Context context, @ArrayRes int id) {
        // The caller must recycle the returned TypedArray once done with it.
        return Skin.getSkin(context).getSkinResources().obtainTypedArray(id);
    }
}
