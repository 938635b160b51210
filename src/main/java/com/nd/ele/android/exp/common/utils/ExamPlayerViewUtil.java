/*
 * View helpers for the exam player that place a fragment in a container and show a dialog fragment
 * through the shared DialogUtils.
 */
package com.nd.ele.android.exp.common.utils;

import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.commons.view.util.DialogUtils;

/**
 * 作答播放器的界面工具：放入子页面、安全显示对话框
 */
public final class ExamPlayerViewUtil {

    private ExamPlayerViewUtil() {
    }

    /**
     * Alias of DialogUtils.IDialogBuilder, so callers can depend on this class alone.
     */
    public interface IDialogBuilder<T extends DialogFragment> extends DialogUtils.IDialogBuilder<T> {
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, @IdRes int containerViewId) {
        // replace drops any fragment already in the container. commitAllowingStateLoss lets the
        // commit run after state is saved, but the change may be lost if the activity is restored.
        fm.beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
    }

    public static <T extends DialogFragment> T safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        return DialogUtils.safeShowDialogFragment(fm, builder, tag);
    }
}
