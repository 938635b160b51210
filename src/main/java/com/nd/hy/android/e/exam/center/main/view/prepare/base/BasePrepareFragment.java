/*
 * Base of the exam prepare page that shows an exam's details and starts the exam, with the
 * presenter driving the view through the contract methods. afterCreate runs a fixed order: the
 * exam id is read from the restored config, subclasses hand over their views through the abstract
 * getters, click listeners are bound, and then the presenter is fetched and started. The presenter
 * pushes data back through refreshView, the button setters and the loading and error indicators. A
 * resume refresh is set up through mIsRefreshByResume, which startResponse, the refresh event and
 * the presenter can set; onReadyResume then reloads the exam detail. Subscriptions are dropped in
 * onStop.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.main.common.SchedulerFactory;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.hy.android.e.exam.center.main.utils.ExamCenterAnalyticsUtil;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.e.exam.center.main.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.RankConfigItem;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.zen.android.rt.RichTextView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 考试准备页
 *
 */
public abstract class BasePrepareFragment extends BaseFragment implements BasePrepareContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * 科目名称
     */
    protected ExamSimpleHeader mSimpleHeader;

    /**
     * 考试说明
     */
    protected RichTextView mRtvDescription;

    /**
     * loading 和tip
     */
    protected LoadingAndTipView mLoadingAndTipView;

    /**
     * 题目总角标
     */
    protected TextView mTvQuestionCount;

    /**
     * 考试时间
     */
    protected TextView mTvResponseDuration;

    /**
     * 排名
     */
    protected TextView mTvResponseRanking;

    /**
     * 考试排名
     */
    protected TextView mTvPblRanking;
    /**
     * 考试记录
     */
    protected TextView mTvResponseHistory;

    /**
     * 考试按钮
     */
    protected TextView mTvResponse;

    /**
     * 报名、报到、审核
     */
    protected FrameLayout mFlEnrollContainer;


    /**
     * 主容器
     */
    protected SwipeRefreshLayoutPlus mSrlPrepare;

    /**
     * 描述容器
     */
    protected ScrollView mSvDescription;

    // *************** 数据 *********************

    /**
     * 考试id
     */
    protected String mExamId;

    /**
     * 考试配置信息
     */
    @Restore("PREPARE_CONFIG")
    protected PrepareConfig mPrepareConfig;

    /**
     * 活动详情
     */
    protected ExamDetail mExamDetail;

    /**
     * 考试模式
     */
    protected MeasureModuleType mMeasureModuleType;

    /**
     * 考试开放时间时区
     */
    protected ExamTimeZoneType mExamTimeZoneType;

    /**
     * 是否在resume时进行刷新
     */
    protected boolean mIsRefreshByResume;

    /**
     * 模板id
     */
    protected String mRewardTemplateId;

    /**
     * onPause
     */
    protected boolean mIsOnPause;

    /**
     * Ranking page address built in refreshView; while it stays empty, a click on the ranking view
     * does nothing beyond the analytics call.
     */
    private String rankCmp = "";

    /**
     * presenter
     */
    protected BasePreparePresenter mPresenter;

    public BasePrepareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // mPrepareConfig must already be restored here. Views must exist before listeners are
        // bound and before the presenter starts, since start can call back into the view.
        initData();
        initView();
        initClickEvent();
        // A null presenter is only logged and not started; the other presenter calls in this class
        // do not check for null.
        mPresenter = getPresenter();
        if (mPresenter == null) {
            Ln.d("mPresenter is null");
        } else {
            mPresenter.start();
        }
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // A reload happens when one was requested, or when the fragment comes back from a pause
        // with the refresh spinner still running, so an interrupted refresh is restarted.
        if (mIsRefreshByResume || (mIsOnPause && mSrlPrepare != null && mSrlPrepare.isRefreshing())) {
            mIsRefreshByResume = false;
            mSrlPrepare.setRefreshing(true);
            mPresenter.getExamDetail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with presenter.onResume in onReadyResume.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServerTimeUtils.onDestroy();
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void showPblRankingBtn(String rewardTemplateId) {
        if (mTvPblRanking != null) {
            // The template id is kept for the PBL ranking click. Nothing happens if the subclass
            // supplied no PBL ranking view.
            mRewardTemplateId = rewardTemplateId;
            mTvPblRanking.setVisibility(View.VISIBLE);
            mTvPblRanking.setOnClickListener(this);
        }
    }

    private void initData() {
        mExamId = mPrepareConfig.getExamId();
    }

    protected void initView() {
        mSimpleHeader = getSimpleHeader();
        mLoadingAndTipView = getLoadingAndTipView();
        mSrlPrepare = getSwipeRefreshLayout();
        mTvResponseRanking = getResponseRanking();
        mTvPblRanking = getPblRanking();
        mTvResponseHistory = getResponseHistory();
        mTvResponse = getResponse();
        mFlEnrollContainer = getEnrollContainer();
        mTvQuestionCount = getQuestionCount();
        mTvResponseDuration = getResponseDuration();
        mRtvDescription = getDescription();
        mSvDescription = getScrollViewContainer();
        if (mTvPblRanking != null) {
            // The PBL ranking button stays hidden until the presenter calls showPblRankingBtn.
            mTvPblRanking.setVisibility(View.GONE);
        }
        mSrlPrepare.setColorSchemeResources(R.color.hyeec_color14, R.color.hyeec_color17);
        mSrlPrepare.setScrollview(mSvDescription);
        // Pull-to-refresh is off by default; subclasses may turn it on after calling this method.
        mSrlPrepare.setEnabled(false);
    }

    protected void initClickEvent() {
        mSimpleHeader.bindBackAction(getActivity());
        mTvResponse.setOnClickListener(this);
        mTvResponseRanking.setOnClickListener(this);
        mTvResponseHistory.setOnClickListener(this);
        mSrlPrepare.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mPresenter.getExamDetail();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view id within the helper's interval are dropped.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        int vId = v.getId();

        if (vId == mTvResponse.getId()) {
            mPresenter.clickResponseBtn();
        } else if (vId == mTvResponseRanking.getId()) {
            ExamCenterAnalyticsUtil.viewRanking(mExamId);
            if (!TextUtils.isEmpty(rankCmp)) {
                ExamCenterGoPageHelper.goPage(getContext(), rankCmp);
            }

        } else if (mTvPblRanking != null && vId == mTvPblRanking.getId()) {
            ExamCenterGoPageHelper.goPageToPblSingleRanking(getContext(), ElearningConfigs.getProjectId(), mRewardTemplateId);
        } else if (vId == mTvResponseHistory.getId()) {
            // mExamDetail must have been set by refreshView before the history view can be tapped.
            if (mExamDetail.isOfflineExam()) {
                showMessage(R.string.hyeec_offine_exam_nonsupport_view_socre);
            } else {
                ExamCenterGoPageHelper.goPageToHistory(getContext(), mExamId, mPrepareConfig.getCustomData(), getMeasureResponseTypeStr(), getResultCmp(), mPrepareConfig.getNoteBizCmp(), mPrepareConfig.getNoteBizParam(),
                                                       mPrepareConfig.getNoteBizOtherData(), mPrepareConfig.getSource());
            }
        }
    }

    /**
     * Status 8 is logged as continuing an attempt; any other status is logged as a new start.
     */
    @Override
    public void startResponse(String measureId) {
        //数据埋点
        if (mExamDetail.getStatus() == 8) {
            //继续答题
            ExamCenterAnalyticsUtil.continueAssessment(mExamId);
        } else {
            //开始答题
            ExamCenterAnalyticsUtil.startAssessment(mExamId);
        }

        // Setting the flag makes the page reload its detail when the user comes back from the
        // answer page. Disabling the button blocks a second launch until the presenter sets its
        // state again.
        mIsRefreshByResume = true;
        mTvResponse.setEnabled(false);
        // mMeasureModuleType is set in refreshView, so this needs an earlier refreshView call.
        ExamCenterGoPageHelper.goPageToResponse(getContext(), measureId, mPrepareConfig.getCustomData(), mExamDetail.getPaperLocation(), mMeasureModuleType.getValue(), getMeasureResponseTypeStr(),
                                                getResultCmp(), mPrepareConfig.getNoteBizCmp(), mPrepareConfig.getNoteBizParam(), mPrepareConfig.getNoteBizOtherData(), mPrepareConfig.getSource());
    }

    private String getMeasureResponseTypeStr() {
        MeasureResponseType measureResponseType = mPrepareConfig.getMeasureResponseType();
        // Falls back to the normal response type when the config carries none.
        return measureResponseType == null ? MeasureResponseType.NORMAL_RESPONSE.getValue() : measureResponseType.getValue();
    }

    private String getResultCmp() {
        return "cmp://com.nd.elearning.exam-center/measure_result";
    }

    @Override
    public void refreshView(ExamDetail examDetail) {
        mExamDetail = examDetail;
        // The module type comes from the detail's type and subtype and is later passed to the
        // answer page.
        mMeasureModuleType = MeasureModuleType.transferModuleType(examDetail.getType(), examDetail.getSubType());

        mSimpleHeader.setCenterText(examDetail.getName());
        mTvQuestionCount.setText(AppContextUtil.getString(R.string.hyeec_question_count, examDetail.getQuestionCount()));

        int duration = examDetail.getDuration();
        if (mTvResponseDuration != null) {
            if (duration == 0) {
                mTvResponseDuration.setText(R.string.hyeec_infinite_time);
            } else {
                // Duration is read in seconds and shown in whole minutes by integer division; for
                // example, 5400 gives 90 and 90 gives 1. A duration of 0 shows the unlimited-time
                // text.
                mTvResponseDuration.setText(AppContextUtil.getString(R.string.hyeec_duration, duration / 60));
            }
        }

        // 考试说明
        String description = examDetail.getDescription();
        // An empty description leaves whatever the view showed before.
        if (!TextUtils.isEmpty(description)) {
            mRtvDescription.setHtmlFromString(description);
        }
        //获取排名地址
        if (examDetail.isRankingAble()) {
            // Rank configs are read synchronously on the IO scheduler and delivered on the main
            // thread. Each refreshView with ranking enabled starts a new lookup.
            Observable.defer(new Func0<Observable<RankConfigs>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Observable<RankConfigs> call() {
                    RankConfigs rankConfigs = ElearningConfigs.getSyncRankConfigs();
                    return Observable.just(rankConfigs);
                }
            }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RankConfigs>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(RankConfigs rankConfigs) {
                    // The view is hidden first and shown only when a PBL address template is
                    // found.
                    mTvResponseRanking.setVisibility(View.GONE);
                    if (rankConfigs != null) {
                        List<RankConfigItem> items = rankConfigs.getItems();
                        if (items != null) {
                            String pblBaseCmp = CmpUtils.getPblCmp(items);
                            if (!TextUtils.isEmpty(pblBaseCmp)) {
                                // Both placeholders are filled in; for example, a template
                                // containing "{project_id}/{exam_id}" with project 12 and exam
                                // "abc" becomes "12/abc". If no template is found, rankCmp keeps
                                // its earlier value, but the view stays hidden.
                                rankCmp = pblBaseCmp.replace("{project_id}", String.valueOf(ElearningConfigs.getProjectId()));
                                rankCmp = rankCmp.replace("{exam_id}", mExamId);
                                mTvResponseRanking.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Throwable throwable) {
                    // A failed config lookup hides the ranking view.
                    mTvResponseRanking.setVisibility(View.GONE);

                }
            });
        } else {
            mTvResponseRanking.setVisibility(View.GONE);
        }
        //历史记录
        mTvResponseHistory.setVisibility(examDetail.isHistoryAble() ? View.VISIBLE : View.GONE);
    }

    @ReceiveEvents(name = "ele.ec.REFRESH_PREPARE_FRAGMENT")
    private void refreshStatus() {
        Ln.d("refreshStatus");
        // The sticky event is cleared so it is not delivered again. The refresh itself is put off
        // until the next onReadyResume.
        EventBus.clearStickyEvents("ele.ec.REFRESH_PREPARE_FRAGMENT");
        mIsRefreshByResume = true;
    }

    @Override
    public void setResponseBtnContent(int contentId, boolean enable) {
        setResponseBtnContent(AppContextUtil.getString(contentId), enable);
    }

    @Override
    public void setResponseBtnContent(String content, boolean enable) {
        // Showing the button text also hides the enroll container, so the button becomes visible.
        // If there is no enroll container, the button's visibility is left as is.
        setEnrollVisibility(false);
        mTvResponse.setText(content);
        mTvResponse.setEnabled(enable);
        mTvResponse.setOnClickListener(this);
    }

    @Override
    public void setExamTimeZoneType(ExamTimeZoneType examTimeZoneType) {
        this.mExamTimeZoneType = examTimeZoneType;
    }

    @Override
    public void setResponseBtnEnable(boolean enable) {
        mTvResponse.setEnabled(enable);
    }

    @Override
    public void setIsRefreshByResume(boolean isRefreshByResume) {
        mIsRefreshByResume = isRefreshByResume;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSrlPrepare.setRefreshing(refreshing);
    }

    @Override
    public void setEnrollVisibility(boolean enrollVisibility) {
        if (mFlEnrollContainer != null) {
            // The enroll container and the response button are always shown one at a time; both
            // are left alone when no container exists.
            mFlEnrollContainer.setVisibility(enrollVisibility ? View.VISIBLE : View.GONE);
            mTvResponse.setVisibility(enrollVisibility ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean isEnrollContainChild() {
        return mFlEnrollContainer != null && mFlEnrollContainer.getChildCount() != 0;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            // Turning loading off also stops the pull-to-refresh spinner, so both finish with one
            // call.
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        mLoadingAndTipView.showTipView(R.drawable.hyeec_ic_empty, msg, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Retry restarts the presenter from scratch.
                mPresenter.start();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);

    }

    /**
     * initView calls each getter once. The PBL ranking, enroll container and duration getters may
     * return null, since their results are null-checked. Results from the other getters are used
     * without checks.
     */
    public abstract RichTextView getDescription();

    public abstract FrameLayout getEnrollContainer();

    public abstract LoadingAndTipView getLoadingAndTipView();

    public abstract TextView getPblRanking();

    /**
     * A null result means the presenter is never started.
     */
    protected abstract BasePreparePresenter getPresenter();

    public abstract TextView getQuestionCount();

    public abstract TextView getResponse();

    public abstract TextView getResponseDuration();

    public abstract TextView getResponseHistory();

    public abstract TextView getResponseRanking();

    public abstract ScrollView getScrollViewContainer();

    public abstract ExamSimpleHeader getSimpleHeader();

    public abstract SwipeRefreshLayoutPlus getSwipeRefreshLayout();
}
