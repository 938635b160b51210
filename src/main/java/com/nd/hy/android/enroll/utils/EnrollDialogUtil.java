/*
 * Shows a dialog fragment only if the fragment manager holds no fragment with the given tag. The
 * builder is called only in that case, so no dialog object is created when one is already present.
 */
package com.nd.hy.android.enroll.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * 对话框：同一 tag 的对话框已显示时不再显示
 */
public final class EnrollDialogUtil {

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    private EnrollDialogUtil() {
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager, IDialogBuilder<T> builder, String tag) {
        if (fragmentManager.findFragmentByTag(tag) == null) {
            builder.build().show(fragmentManager, tag);
        }
    }
}
