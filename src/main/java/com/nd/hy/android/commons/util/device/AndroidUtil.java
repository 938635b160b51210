/*
 * Keyboard and screen-size helpers built on platform services.
 */
package com.nd.hy.android.commons.util.device;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class AndroidUtil {

    private AndroidUtil() {
    }

    /** Hides the soft keyboard, or shows it for the focused view when hide is false. */
    public static void hideIME(Activity activity, boolean hide) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (hide) {
            // Hiding needs a window token, so when no view has focus, the token of the activity
            // window's decor view is used.
            View view = focus != null ? focus : activity.getWindow().getDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else if (focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreenDimention(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width comes first, from the current display metrics, so the values swap with rotation: a
        // screen reporting 1080 by 1920 in portrait reports 1920 by 1080 in landscape.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
