/*
 * Base class for each more-actions item. The constructor inflates one item layout, fills the icon
 * and label from the subclass, and makes the whole view clickable, routing clicks to the
 * subclass's onMoreActionItemClick. The microblog and bridge arrive later through the proxy
 * setters.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * 微博详情页底部或者微博列表页底部“更多”功能下，包含的一个个操作项的View。
 *
 */
public abstract class MoreActionItemView implements IMoreActionItemProxy {
    protected Context mContext;
    protected View mContainerView;

    protected MicroblogInfoExt mMicroblogInfo;
    protected MoreActionBottomView.IMoreActionBridge mBridge;

    protected ImageView mIconIv;
    protected TextView mNameTv;

    public MoreActionItemView(Context context) {
        mContext = context;
        View containerView = View.inflate(context, R.layout.weibo_layout_item_view_more_action, null);
        // initViews calls the subclass's getIconResId and getHintText before the subclass
        // constructor body or its field initializers run, so those overrides may use only
        // mContext, which is set just above.
        initViews(containerView);
        setContentView(containerView);
    }

    protected void setContentView(View containerView) {
        if (containerView == null) {
            throw new IllegalArgumentException();
        }
        mContainerView = containerView;

        mContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreActionItemClick();
            }
        });
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        mMicroblogInfo = microblog;
    }

    @Override
    public void setMoreActionBridge(MoreActionBottomView.IMoreActionBridge bridge) {
        mBridge = bridge;
    }

    @Override
    public void setActionName(String title) {
        if (mNameTv != null) {
            mNameTv.setText(title);
        }
    }

    /**
     * Package-private, so only subclasses in this package can implement them.
     */
    abstract int getIconResId();
    abstract String getHintText();
    abstract void onMoreActionItemClick();

    private void initViews(View containerView) {
        mIconIv = (ImageView) containerView.findViewById(R.id.iv_more_action_icon);
        mNameTv = (TextView) containerView.findViewById(R.id.tv_more_action_name);

        mIconIv.setImageResource(getIconResId());
        mNameTv.setText(getHintText());
    }

    @Override
    public View getMoreActionItemView() {
        // Returns the inflated item view that the bottom view adds to its row.
        return mContainerView;
    }
}
