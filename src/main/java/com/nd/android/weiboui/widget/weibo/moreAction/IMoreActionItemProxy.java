/*
 * Contract for one entry in the microblog "more" panel. It receives the microblog, a bridge to
 * MoreActionBottomView and a title, and supplies its own item view.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * “更多”中的一个操作项
 */
public interface IMoreActionItemProxy {
    void setMicroblog(MicroblogInfoExt microblog);

    void setMoreActionBridge(MoreActionBottomView.IMoreActionBridge bridge);

    void setActionName(String title);

    View getMoreActionItemView();
}
