/*
 * Puts the down arrow back on the title when the catalog popup closes. In right-to-left layouts
 * the arrow goes in the left drawable slot and otherwise in the right one, so it sits at the end
 * of the text.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.widget.PopupWindow;

/**
 * 目录选单收起时标题的箭头转回向下。
 */
class ClassPopupDismissListener implements PopupWindow.OnDismissListener {

    private final CloudalbumBusinessListActivity activity;

    ClassPopupDismissListener(CloudalbumBusinessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.isRtl) {
            activity.classView.setCompoundDrawablesWithIntrinsicBounds(activity.downArrow, null, null, null);
        } else {
            activity.classView.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.downArrow, null);
        }
    }
}
