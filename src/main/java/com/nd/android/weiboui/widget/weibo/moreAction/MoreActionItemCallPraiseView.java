/*
 * Handles the praise item in the more-actions row: its icon, its label, and a click that first
 * offers the bridge the chance to take over and otherwise runs a praise interaction on the current
 * microblog.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.interaction.CallPraiseInteraction;

/**
 * 底部“更多”弹出窗口中，“点赞”操作项的View。
 */
public class MoreActionItemCallPraiseView extends MoreActionItemView {

    private CallPraiseInteraction mCallPraiseInteraction;

    public MoreActionItemCallPraiseView(Context context) {
        super(context);
    }

    @Override
    int getIconResId() {
        return R.drawable.weibo_selector_bottompopup_icon_praise;
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_call_praise);
    }

    @Override
    void onMoreActionItemClick() {
        // 回调给外部
        if (mBridge != null) {
            if (mBridge.onCallPraiseItemClicked()) {
                return;
            }
        }

        // Nothing runs when no microblog has been set.
        if (mMicroblogInfo != null) {
            // The interaction is built on the first click and reused afterwards; its doUIJob hook
            // calls startCallPraiseEvent with this item's context.
            if (mCallPraiseInteraction == null) {
                mCallPraiseInteraction = new CallPraiseInteraction() {
                    @Override
                    public void doUIJob() {
                        startCallPraiseEvent(MoreActionItemCallPraiseView.this.mContext);
                    }
                };
            }
            mCallPraiseInteraction.doBussiness(mMicroblogInfo);
        }
    }
}
