/*
 * Sets a view's height to 9/16 of the screen width and leaves its width alone.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 让封面按 16:9 铺满屏宽
 */
public class PictureAdaptiveUtil {

    private final Context mContext;

    public PictureAdaptiveUtil(Context context) {
        mContext = context;
    }

    public void resizeView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Integer math truncates: width 1080 gives 9720 / 16 = 607. The view must already have
        // layout params, because they are read and changed in place.
        params.height = mContext.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        view.setLayoutParams(params);
    }
}
