/*
 * Static soft keyboard helpers built on InputMethodManager, plus a height-based check of whether
 * the keyboard is showing.
 */
package com.torsavio.smartbaseutils.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showSoftInput(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as implicit rather than forced by the user.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏窗口（Activity时为其焦点所在的窗口）的软键盘
     */
    public static void hideSoftInput(Context context) {
        // Only an Activity has a current focus to look up, so other contexts are skipped.
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * @return 软键盘是否占去了根视图的可见区域（超过屏幕高度的四分之一）
     */
    public static boolean isKeyboardShown(View rootView) {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootView.getRootView().getHeight();
        // The keyboard counts as shown when the strip below the visible frame is taller than a
        // quarter of the root height; for example, a root of 1920 and a visible bottom of 1100
        // gives 820 > 480.
        return screenHeight - rect.bottom > screenHeight / 4;
    }
}
