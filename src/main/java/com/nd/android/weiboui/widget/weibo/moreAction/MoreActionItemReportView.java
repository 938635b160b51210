/*
 * Supplies the report item's icon and label; a click is only passed to the bridge.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.R;

/**
 * 底部“更多”弹出窗口中，“举报”操作项的View。
 */
public class MoreActionItemReportView extends MoreActionItemView {

    public MoreActionItemReportView(Context context) {
        super(context);
    }

    @Override
    int getIconResId() {
        return R.drawable.general_weibo_button_report;
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_report);
    }

    @Override
    void onMoreActionItemClick() {
        // When the bridge is null or returns false, nothing else happens on click.
        if (mBridge != null) {
            if (mBridge.onReportItemClicked()) {
                return;
            }
        }
    }
}
