/*
 * Base for social-module screens. It adds to the common base activity a helper that takes menu
 * icons from the active skin.
 */
package com.nd.commonResource.activity;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

/**
 * 社交模块界面的基类：通用基础 Activity 的生命周期与主题
 */
public class SocialBaseCompatActivity extends CommonBaseCompatActivity {

    /**
     * 菜单项的图标取皮肤中的 resId
     */
    protected void setMenuIconFromSkin(MenuItem item, int resId) {
        Drawable drawable = CommonSkinUtils.getDrawable(resId);
        // When the skin has no drawable for resId, the item keeps whatever icon it already had.
        if (drawable != null) {
            item.setIcon(drawable);
        }
    }
}
