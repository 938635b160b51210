/*
 * Favorite item of the more-actions row: its label tracks the favorite state of the current
 * microblog, and a click goes to the bridge first and otherwise to a collect interaction.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.interaction.CollectInterction;

/**
 * 微博的“更多操作项”的操作项，其中针对“收藏/取消收藏”功能的处理代码
 *
 */
public class MoreActionItemFavoriteView extends MoreActionItemView {

    /**
     * Set only in setMicroblog, so after a click the label changes only when a microblog is set
     * again.
     */
    private boolean mIsFavorited;

    private CollectInterction mCollectInteraction;

    public MoreActionItemFavoriteView(Context context) {
        super(context);
    }

    @Override
    int getIconResId() {
        // The icon is fixed; only the label reflects the state.
        return R.drawable.general_weibo_button_collect;
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_collect);
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        super.setMicroblog(microblog);

        // A null microblog or missing favorite info counts as not favorited, which shows the
        // collect label.
        if (mMicroblogInfo != null && mMicroblogInfo.getFavoriteInfo() != null) {
            mIsFavorited = mMicroblogInfo.getFavoriteInfo().isFavorite();
        } else {
            mIsFavorited = false;
        }

        refreshViewWithStatus();
    }

    /**
     * 根据是否已经收藏，来设置名称。
     */
    protected void refreshViewWithStatus() {
        if (mIsFavorited) {
            setActionName(mContext.getString(R.string.weibo_cancel_collect));
        } else {
            setActionName(mContext.getString(R.string.weibo_collect));
        }
    }

    @Override
    void onMoreActionItemClick() {
        // 回调给外部
        if (mBridge != null) {
            if (mBridge.onFavoriteItemClicked()) {
                return;
            }
        }

        if (mMicroblogInfo != null) {
            // Built once and reused; its doUIJob is empty, so this item adds no UI work of its
            // own.
            if (mCollectInteraction == null) {
                mCollectInteraction = new CollectInterction() {
                    @Override
                    public void doUIJob() {}
                };
            }
            mCollectInteraction.doBussiness(mMicroblogInfo);
        }
    }
}
