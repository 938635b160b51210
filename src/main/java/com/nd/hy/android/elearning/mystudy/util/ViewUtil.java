/*
 * Shows dialog fragments through the commons DialogUtils. IDialogBuilder extends its builder
 * interface without adding anything, so callers in this module can implement it and pass it on
 * without naming the commons type.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.commons.view.util.DialogUtils;

/**
 * 对话框的显示：同一 tag 的对话框已在显示时不再显示
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    public interface IDialogBuilder<T extends DialogFragment> extends DialogUtils.IDialogBuilder<T> {
    }

    public static <T extends DialogFragment> T safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        return DialogUtils.safeShowDialogFragment(fm, builder, tag);
    }
}
