/*
 * Enum singleton holding the outer browser's settings: default URL, action bar visibility,
 * background, title and title color, and progress bar visibility. Getters return exactly what the
 * setters last stored, with no synchronization.
 */
package com.nd.android.sdp.outer_browser;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * 外部浏览器的配置，由 OutBrowserComponent.onInit 从组件属性写入
 */
public enum OuterBrowser {
    instance;

    private String mDefaultUrl;
    /**
     * Unset values default to a shown action bar, a hidden progress bar, title color 0 (fully
     * transparent), and a null title and URL.
     */
    private boolean mActionbarEnable = true;
    private Drawable mActionbarBackground;
    private String mActionbarTitle;
    private int mActionbarTitleColor;
    private boolean mProgressBarEnable;

    public String getDefaultUrl() {
        return mDefaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        mDefaultUrl = defaultUrl;
    }

    public boolean isActionbarEnable() {
        return mActionbarEnable;
    }

    public void setActionbarEnable(boolean actionbarEnable) {
        mActionbarEnable = actionbarEnable;
    }

    /**
     * 没有配置标题栏背景时使用默认颜色
     */
    public Drawable getActionbarBackground(Context context) {
        // A configured background is returned as the same object each time; without one, each call
        // builds a new ColorDrawable from outer_browser_header_bg.
        if (mActionbarBackground != null) {
            return mActionbarBackground;
        }
        return new ColorDrawable(context.getResources().getColor(R.color.outer_browser_header_bg));
    }

    public void setActionbarBackground(Drawable actionbarBackground) {
        mActionbarBackground = actionbarBackground;
    }

    public String getActionbarTitle() {
        return mActionbarTitle;
    }

    public void setActionbarTitle(String actionbarTitle) {
        mActionbarTitle = actionbarTitle;
    }

    public int getActionbarTitleColor() {
        return mActionbarTitleColor;
    }

    public void setActionbarTitleColor(int actionbarTitleColor) {
        mActionbarTitleColor = actionbarTitleColor;
    }

    public boolean isProgressBarEnable() {
        return mProgressBarEnable;
    }

    public void setProgressBarEnable(boolean progressBarEnable) {
        mProgressBarEnable = progressBarEnable;
    }
}
