/*
 * Small view helpers: showing dialog fragments through the commons DialogUtils and converting dp
 * to pixels.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.commons.view.util.DialogUtils;

public final class ViewUtil {

    private ViewUtil() {
    }

    public interface IDialogBuilder<T extends DialogFragment> extends DialogUtils.IDialogBuilder<T> {
    }

    public static <T extends DialogFragment> T safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        return DialogUtils.safeShowDialogFragment(fm, builder, tag);
    }

    public static int dpToPx(Context context, int dp) {
        // Pixels are dp times screen density, rounded. For example, 24 dp gives 36 px at density
        // 1.5 and 63 px at density 2.625.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
