/*
 * Wraps the commons DialogUtils helper so callers in this module depend only on local types.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.commons.view.util.DialogUtils;

public final class EleExamCenterDialogUtil {

    private EleExamCenterDialogUtil() {
    }

    /**
     * Adds no methods. It only re-exposes the library builder type.
     */
    public interface IDialogBuilder<T extends DialogFragment> extends DialogUtils.IDialogBuilder<T> {
    }

    /**
     * Delegates unchanged, passing the library's result straight back.
     */
    public static <T extends DialogFragment> T safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        return DialogUtils.safeShowDialogFragment(fm, builder, tag);
    }
}
