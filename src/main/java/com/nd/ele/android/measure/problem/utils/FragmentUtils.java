/*
 * Looks up a fragment by tag and reports whether it is both added and not hidden.
 */
package com.nd.ele.android.measure.problem.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment 的查找
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * @return 该 tag 的 Fragment 是否已加入并可见
     */
    public static boolean isVisible(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        // A tag with no fragment gives null and so false; an added but hidden fragment also gives
        // false.
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }
}
