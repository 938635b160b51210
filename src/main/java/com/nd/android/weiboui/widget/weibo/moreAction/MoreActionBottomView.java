/*
 * Builds the horizontal row of action items shown under a microblog. The constructor stores its
 * arguments and then builds the items. It adds a fixed delete or report item first, chosen by
 * comparing the microblog's uid with the current user's. It then adds the items named in the
 * ActionMenuManager list and finally places each item in the container. Every item receives the
 * shared bridge, which can take over its click, and the current microblog, which setMicroblogInfo
 * later replaces on all items.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博详情页中，或者微博信息列表页中，底部“更多”的View。
 */
public class MoreActionBottomView {
    protected Context mContext;
    protected LinearLayout mContainerLl;
    protected MicroblogInfoExt mMicroblogInfo;
    protected IMoreActionBridge mBridge;

    /**
     * Holds the items in the order they are shown: the fixed delete or report item first, then the
     * configured ones in list order.
     */
    protected List<IMoreActionItemProxy> mMoreActionItems = new ArrayList<>();


    /**
     * Each callback is asked first on a click; returning false lets the item run its own default
     * handling, if it has any.
     */
    public interface IMoreActionBridge {
    /*
     * 响应操作项目的回调函数
     */

        /**
         * 点击收藏或者取消收藏的回调函数，如果外部要接管，就返回true;否则返回false.
         * @return 是否外部接管该收藏操作
         */
        boolean onFavoriteItemClicked();

        /**
         * 点击赞的回调函数，如果外部要接管，就返回true;否则返回false.
         * @return 是否外部接管该点赞操作
         */
        boolean onCallPraiseItemClicked();

        /**
         * 点击删除的回调函数，如果外部要接管，就返回true;否则返回false.
         * @return 是否外部接管该删除操作
         */
        boolean onDeleteItemClicked();

        /**
         * 点击举报的回调函数，如果外部要接管，就返回true;否则返回false.
         * @return 是否外部接管该举报操作
         */
        boolean onReportItemClicked();
    }

    public MoreActionBottomView(Context context, MicroblogInfoExt microblog, LinearLayout containerLl, IMoreActionBridge bridge) {
        // Only the container and microblog are checked, because building the items reads the
        // microblog's uid and adds views to the container; the bridge may be null, in which case
        // every item skips the callback.
        if (containerLl == null || microblog == null) {
            throw new IllegalArgumentException();
        }
        mContext = context;
        mContainerLl = containerLl;
        mBridge = bridge;
        mMicroblogInfo = microblog;

        // Runs only after every field is set, since building the items reads mMicroblogInfo and
        // mBridge.
        initViews();
    }

    public void setMicroblogInfo(MicroblogInfoExt microblog) {
        mMicroblogInfo = microblog;

        // Forwards the new microblog to every item; the favorite item also relabels itself from
        // it.
        for (IMoreActionItemProxy item : mMoreActionItems) {
            item.setMicroblog(microblog);
        }
    }

    private void initViews() {
        mContainerLl.setOrientation(LinearLayout.HORIZONTAL);

        initMoreActionItemViews();
    }

    /**
     * 初始化更多操作项的View。
     */
    private void initMoreActionItemViews() {
        addFixedActionItems();

        ActionMenuManager actionMenuManager = ActionMenuManager.INSTANCE;
        List<String> actionItems = ActionMenuManager.getActionMenuItems();
        IMoreActionItemProxy actionItem;
        // Unknown titles fall to default and add nothing; a title listed twice adds two items.
        for (String actionTitle : actionItems) {
            actionItem = null;

            switch (actionTitle) {
                case "callTop":
                    actionItem = new MoreActionItemCallPraiseView(mContext);
                    break;

                // 收藏/取消收藏。
                case "favorite":
                    // Favorite appears only when the bottom-menu config allows it, even if the
                    // list names it.
                    if (ActionMenuManager.isFavoriteBottomMenuConfig()) {
                        actionItem = new MoreActionItemFavoriteView(mContext);
                    }
                    break;

                default:
                    break;
            }

            if (actionItem != null) {
                mMoreActionItems.add(actionItem);
            }
        }

        attachToContainerView();
    }

    /**
     * 向底部操作项的队列中添加固定的操作项，比如删除和举报。
     */
    private void addFixedActionItems() {
        IMoreActionItemProxy actionItem;
        // The owner sees delete and anyone else sees report, so exactly one of the two is always
        // present.
        if (mMicroblogInfo.getUid() == GlobalSetting.getUid()) {
            actionItem = new MoreActionItemDeleteView(mContext);
        } else {
            actionItem = new MoreActionItemReportView(mContext);
        }
        mMoreActionItems.add(actionItem);
    }

    /**
     * 把各个操作项，添加到显示的视图容器中。
     */
    private void attachToContainerView() {
        for (IMoreActionItemProxy item : mMoreActionItems) {
            // Items get the constructor's microblog here, and later ones through setMicroblogInfo.
            item.setMicroblog(mMicroblogInfo);
            item.setMoreActionBridge(mBridge);
            // Zero width with the same weight on every item splits the row evenly; with three
            // items, each takes a third.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 2;
            mContainerLl.addView(item.getMoreActionItemView(), layoutParams);
        }
    }
}
