/*
 * Picks the TabLayout mode from how many tabs it holds, so call it after the tabs are added.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;

public final class TabUtil {

    private static final int MAX_FIXED_TABS = 4;

    private TabUtil() {
    }

    /**
     * 标签不多时平分宽度，多时可横向滚动
     */
    public static void setTabModeByCount(Context context, TabLayout tabLayout) {
        // Five or more tabs scroll; up to four are fixed and share the full width equally.
        if (tabLayout.getTabCount() > MAX_FIXED_TABS) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
    }
}
