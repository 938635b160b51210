/*
 * Shows a dialog fragment in one transaction that first removes any fragment already under the
 * same tag, so repeated calls leave a single instance.
 */
package com.nd.hy.android.commons.view.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 安全显示 DialogFragment：同一 tag 的对话框已显示时先移除，状态已保存时允许丢失状态
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public static <T extends DialogFragment> T safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        if (fm == null || builder == null) {
            // A null manager or builder returns null without showing anything.
            return null;
        }
        FragmentTransaction ft = fm.beginTransaction();
        android.support.v4.app.Fragment old = fm.findFragmentByTag(tag);
        if (old != null) {
            ft.remove(old);
        }
        T dialog = builder.build();
        // A null from the builder abandons the transaction before commit, so the old dialog stays
        // in place.
        if (dialog == null) {
            return null;
        }
        ft.add(dialog, tag);
        // Committing is allowed even after state has been saved, in which case the dialog may be
        // missing after a restore.
        ft.commitAllowingStateLoss();
        return dialog;
    }
}
