/*
 * Supplies the delete item's icon and label; a click is only passed to the bridge.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.R;

/**
 * 底部“更多”弹出窗口中，“删除”操作项的View。
 */
public class MoreActionItemDeleteView extends MoreActionItemView {

    public MoreActionItemDeleteView(Context context) {
        super(context);
    }

    @Override
    int getIconResId() {
        return R.drawable.general_weibo_button_delete;
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_delete);
    }

    @Override
    void onMoreActionItemClick() {
        // With no bridge, or a bridge returning false, the click does nothing further.
        if (mBridge != null) {
            if (mBridge.onDeleteItemClicked()) {
                return;
            }
        }
    }
}
