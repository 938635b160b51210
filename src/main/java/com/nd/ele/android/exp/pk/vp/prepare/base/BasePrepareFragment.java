/*
 * Shared base for the pre-match page. Subclasses supply the views and the presenter through
 * abstract getters, afterCreate wires them, and the presenter's start loads the PK detail into
 * refreshView. refreshView keeps the detail, stops the pull spinner, works out the time-zone
 * phase, and fills the header and description. Pull-to-refresh and the sticky refresh event reload
 * only the detail, while the retry after a failure restarts with the loading view; onStop drops
 * the presenter's subscriptions.
 */
package com.nd.ele.android.exp.pk.vp.prepare.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkVo;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.common.helper.PkTimeZoneTypeHelper;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.zen.android.rt.RichTextView;

/**
 * 上场前准备页的基类：头部（PK 名称、返回）、下拉刷新、介绍、排行榜与首次作答按钮；详情载入后定出 PK 的时段。
 * 随机匹配或作答之后（REFRESH_PREPARE_FRAGMENT）重新载入。
 */
public abstract class BasePrepareFragment extends PkBaseFragment implements BasePreparePresenter.View, View.OnClickListener {

    /**
     * Posted sticky after an answer is submitted; the receiver clears it.
     */
    public static final String REFRESH_PREPARE_FRAGMENT = "REFRESH_PREPARE_FRAGMENT";

    @Restore("pk_id")
    protected String mExamId;
    /**
     * Last loaded detail; null until the first load succeeds.
     */
    protected PkDetailV2 mPkDetailV2;
    /**
     * START when the detail has no PkVo; otherwise derived from the start and end times.
     */
    protected PkTimeZoneType mPkTimeZoneType;
    /**
     * Set on pause and not cleared in this class.
     */
    protected boolean mIsOnPause;
    protected BasePreparePresenter mPresenter;

    protected ExpComSimpleHeader mHeader;
    protected LoadingAndTipView mLoadingAndTipView;
    protected SwipeRefreshLayoutPlus mSrlPrepare;
    protected TextView mTvPblRanking;
    protected TextView mTvFirstResponse;
    protected RichTextView mRtvDescription;

    protected abstract BasePreparePresenter getPresenter();

    public abstract ExpComSimpleHeader getSimpleHeader();

    public abstract LoadingAndTipView getLoadingAndTipView();

    public abstract SwipeRefreshLayoutPlus getSwipeRefreshLayout();

    public abstract TextView getPblRanking();

    public abstract TextView getResponse();

    public abstract TextView getResponseDuration();

    public abstract RichTextView getDescription();

    public abstract ScrollView getScrollViewContainer();

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must be bound before the presenter starts, because start calls back into the
        // loading view.
        initView();
        initClickEvent();
        mPresenter = getPresenter();
        mPresenter.start();
    }

    protected void initView() {
        mHeader = getSimpleHeader();
        mHeader.bindBackAction(getActivity());
        mLoadingAndTipView = getLoadingAndTipView();
        mSrlPrepare = getSwipeRefreshLayout();
        mTvPblRanking = getPblRanking();
        mTvFirstResponse = getResponse();
        mRtvDescription = getDescription();
        mSrlPrepare.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads without the full-screen loading view; the spinner is stopped in
                // refreshView or showErrorIndicator.
                mPresenter.getPkDetail();
            }
        });
    }

    protected void initClickEvent() {
        mTvPblRanking.setOnClickListener(this);
        mTvFirstResponse.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending loads and delayed reloads once the page stops.
        mPresenter.unSubscribe();
    }

    @Override
    public void onClick(View v) {
        if (v == mTvPblRanking) {
            PkGoPageHelper.goPageToPkRanking(getContext(), mExamId);
        } else if (v == mTvFirstResponse) {
            // A first answer means a loaded detail with no user exam session; before the detail
            // loads, it counts as not first.
            clickAnswerBtn(mPkDetailV2 != null && mPkDetailV2.getUserExamSession() == null);
        }
    }

    /**
     * 刷分作答
     *
     * @param isFirst 是否第一次作答
     */
    protected void clickAnswerBtn(boolean isFirst) {
        // A null rival id makes the answer screen a solo score run.
        PkGoPageHelper.goPagePkAnswer(getContext(), mExamId, null, isFirst);
    }

    @Override
    public void refreshView(PkDetailV2 examDetail) {
        mPkDetailV2 = examDetail;
        mSrlPrepare.setRefreshing(false);
        PkVo pkVo = examDetail.getPkVo();
        mPkTimeZoneType = pkVo == null ? PkTimeZoneType.START
                : PkTimeZoneTypeHelper.getPkTimeZoneType(pkVo.getStartTime(), pkVo.getEndTime());
        if (pkVo != null) {
            mHeader.setCenterText(pkVo.getName());
        }
        if (!TextUtils.isEmpty(examDetail.getDescription())) {
            mRtvDescription.setHtmlFromString(examDetail.getDescription());
        }
    }

    public void setResponseBtnContent(int contentId, boolean enable) {
        mTvFirstResponse.setText(contentId);
        mTvFirstResponse.setEnabled(enable);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        mSrlPrepare.setRefreshing(false);
        mLoadingAndTipView.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                // Retry goes through start, so the loading view shows again.
                mPresenter.start();
            }
        });
    }

    @ReceiveEvents(name = REFRESH_PREPARE_FRAGMENT)
    private void onRefreshPrepare() {
        // Cleared first so the sticky event does not trigger another reload when a receiver
        // registers later.
        EventBus.clearStickyEvents(REFRESH_PREPARE_FRAGMENT);
        // The presenter is null if the event arrives before afterCreate.
        if (mPresenter != null) {
            mPresenter.getPkDetail();
        }
    }
}
