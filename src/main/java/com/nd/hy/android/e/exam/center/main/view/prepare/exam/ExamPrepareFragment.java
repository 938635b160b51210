/*
 * Renders the exam overview screen on top of the shared prepare fragment. It gives the base class
 * its layout, its view lookups and an ExamPreparePresenter for the current exam id, then adds
 * content that only exams have. refreshView fills the total and passing score line and the start
 * or end time row, and for non-custom exams it starts a certificate check. That check asks the app
 * factory on an IO thread whether the exam has a certificate; back on the main thread it asks the
 * factory to fill a child frame and button, and onDestroyView cancels it. Two bus events show the
 * certificate tip and scroll the page back to the top.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BaseGeneralPrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.e.exam.center.main.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.zen.android.rt.RichTextView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 考试概述里面的Fragment
 *
 */
public class ExamPrepareFragment extends BaseGeneralPrepareFragment {

    private TextView mTvPassStatus;
    private TextView mTvEnrollOpinionTitle;
    private RichTextView mRvvEnrollOpinion;
    private LinearLayout mLlPassScore;
    private TextView mTvPassScore;
    private LinearLayout mLlEndTime;
    private TextView mTvEndTimeTitle;
    private TextView mTvEndTime;

    private LinearLayout mLlCtf;
    private Button mBtnCtfState;
    private TextView mTvApplyCtfTip;
    private TextView mTvHint;
    private Subscription mCtfSubscription;

    /**
     * Creates the fragment with the prepare config stored as a serializable argument under the key
     * "PREPARE_CONFIG".
     */
    public static ExamPrepareFragment newInstance(PrepareConfig prepareConfig) {
        return FragmentBuilder.create(new ExamPrepareFragment())
                .putSerializable("PREPARE_CONFIG", prepareConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_exam_prepare;
    }

    @Override
    protected BasePreparePresenter getPresenter() {
        // The presenter gets the exam center service from the data layer, this fragment as its
        // view, the shared scheduler provider and whatever exam id mExamId holds when the base
        // class calls this.
        return new ExamPreparePresenter(getDataLayer().getExamCenterService(), this, SchedulerProvider.getInstance(), mExamId);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // Binds the views that only the exam screen has, after the base class has bound its own.
        mTvPassStatus = findView(R.id.tv_exam_pass_status);
        mTvEnrollOpinionTitle = findView(R.id.tv_enroll_opinion_title);
        mRvvEnrollOpinion = findView(R.id.tv_enroll_opinion);
        mLlPassScore = findView(R.id.ll_pass_score);
        mTvPassScore = findView(R.id.tv_pass_score);
        mLlEndTime = findView(R.id.ll_exam_end_time);
        mTvEndTimeTitle = findView(R.id.tv_exam_end_time_title);
        mTvEndTime = findView(R.id.tv_exam_end_time);
        mLlCtf = findView(R.id.ll_exam_certificate);
        mBtnCtfState = findView(R.id.btn_ctf_state);
        mTvApplyCtfTip = findView(R.id.tv_apply_ctf_tip);
        mTvHint = findView(R.id.tv_hint);
    }

    @Override
    protected void initClickEvent() {
        super.initClickEvent();

        mTvApplyCtfTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target y is the scroll content height minus the certificate block height,
                // for example 2400 − 300 = 2100. ScrollView clamps any target beyond its maximum
                // scroll.
                int contentHeight = mSvDescription.getChildAt(0).getMeasuredHeight();
                mSvDescription.smoothScrollTo(0, (contentHeight - mLlCtf.getMeasuredHeight()));
            }
        });
    }

    /**
     * Bus handler that makes the apply-certificate tip visible. isShowCertificate hides the tip
     * again each time it runs.
     */
    @ReceiveEvents(name = "ele.ec.ON_EXAM_CTF_APPLICABLE")
    private void showCtfTip() {
        mTvApplyCtfTip.setVisibility(View.VISIBLE);
    }

    /**
     * Bus handler that smoothly scrolls the description back to its top.
     */
    @ReceiveEvents(name = "ele.ec.ON_EXAM_SCROLL_TO_TOP")
    private void scrollToTop() {
        mSvDescription.smoothScrollTo(0, 0);
    }

    @Override
    public void refreshView(ExamDetail examDetail) {
        super.refreshView(examDetail);

        // Custom exams have no pass score, so the score row and the response ranking are hidden
        // and no certificate query is made.
        if (isCustomExam()) {
            mLlPassScore.setVisibility(View.GONE);
            mTvResponseRanking.setVisibility(View.GONE);
        } else {
            // The total score goes through NumberUtils with a precision argument of 1, and three
            // spaces join it to the passing-score text, giving a single line.
            String passStatus = getString(R.string.hyeec_total_score,
                    NumberUtils.decimalFormatScore(examDetail.getTotalScore(), 1))
                    + "   " + getString(R.string.hyeec_pass_score, examDetail.getPassingScore());
            mTvPassScore.setText(passStatus);
            // Only non-custom exams reach the certificate query, and it runs again on every
            // refresh.
            isShowCertificate();
        }
        // 状态 1：考试尚未开始，显示开始时间
        if (examDetail.getStatus() == 1) {
            // Before the start, the row is relabeled and shows the begin time instead of an end
            // time.
            mLlEndTime.setVisibility(View.VISIBLE);
            mTvEndTimeTitle.setText(R.string.hyeec_exam_start_time_label);
            mTvEndTime.setText(TimeUtils.isoToDateString(examDetail.getBeginTime()));
        } else {
            // For any other status, the row is hidden when there is no end time.
            if (TextUtils.isEmpty(examDetail.getEndTime())) {
                mLlEndTime.setVisibility(View.GONE);
            } else {
                mLlEndTime.setVisibility(View.VISIBLE);
                // When answers are allowed after the exam ends, the shown time is the end time
                // plus the extra answer time. TimeUtils.formatLong turns the ISO end time into a
                // number, getEndAnswerTime is added to it, and the sum is converted back into a
                // date string.
                if (mExamDetail.isAnswerAfterExamEnd()) {
                    mTvEndTimeTitle.setText(R.string.hyeec_exam_challenge_end_time_label);
                    mTvEndTime.setText(TimeUtils.isoToDateString(TimeUtils.formatLong(examDetail.getEndTime())
                            + examDetail.getEndAnswerTime()));
                } else {
                    mTvEndTimeTitle.setText(R.string.hyeec_exam_end_time_label);
                    mTvEndTime.setText(TimeUtils.isoToDateString(examDetail.getEndTime()));
                }
            }
        }
    }

    /**
     * Hides the tip and the certificate block first, so they reappear only if this query finds a
     * certificate. The synchronous triggerEventSync call runs on an IO thread. Its result arrives
     * on the main thread, where the views can be changed.
     */
    private void isShowCertificate() {
        mTvApplyCtfTip.setVisibility(View.GONE);
        mLlCtf.setVisibility(View.GONE);
        mCtfSubscription = Observable
                .create(new Observable.OnSubscribe<MapScriptable[]>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable[]> subscriber) {
                        MapScriptable mapScriptable = new MapScriptable();
                        mapScriptable.put("object_id", mExamId );
                        // Synchronous app-factory event keyed by object_id. Its array result, null
                        // included, goes to the subscriber unchanged.
                        MapScriptable[] result = AppFactory.instance().triggerEventSync(getContext(), "EVENT_QUERY_DOES_CTF_EXIST", mapScriptable);
                        subscriber.onNext(result);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MapScriptable[]>() {
                    @Override
                    public void call(MapScriptable[] mapScriptables) {
                        // The IS_EXIST flag of the first result decides. When it is true, the
                        // certificate component is handed the child fragment manager, the
                        // fl_certificate frame id and mBtnCtfState to place its UI and drive the
                        // button, and then the block is shown.
                        if (mapScriptables != null && (Boolean) mapScriptables[0].get("IS_EXIST")) {
                            MapScriptable mapScriptable = new MapScriptable();
                            mapScriptable.put("object_id", mExamId);
                            mapScriptable.put("FRAGMENT_MANAGER", getChildFragmentManager());
                            mapScriptable.put("FRAME_LAYOUT_ID", R.id.fl_certificate);
                            mapScriptable.put("CTF_BTN", mBtnCtfState);
                            AppFactory.instance().triggerEvent(getContext(), "EVENT_FILL_EXAM_WITH_CTF", mapScriptable);
                            mLlCtf.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending certificate query so that its main-thread callback cannot touch views
        // after they are destroyed.
        if (mCtfSubscription != null) {
            mCtfSubscription.unsubscribe();
            mCtfSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showEnrollRejectOpinion(String opinionContent) {
        mTvEnrollOpinionTitle.setVisibility(View.VISIBLE);
        mRvvEnrollOpinion.setVisibility(View.VISIBLE);
        mRvvEnrollOpinion.setHtmlFromString(opinionContent);
    }

    @Override
    public void setEnrollComponentHintVisibility(boolean visibility) {
        // true makes the hint visible; false removes it from the layout with GONE.
        mTvHint.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setScoreStatus(ExamDetail examDetail) {
        // A custom exam shows its last result code as large text in place of a score. If there is
        // no user data or the result code is empty, it falls back to the status-based display.
        // Other exam types keep the base behavior.
        if (mMeasureModuleType == MeasureModuleType.EXAM_CUSTOM) {
            UserExamData userExamData = examDetail.getUserExamData();
            String resultCode = userExamData != null ? userExamData.getResultCode() : null;
            if (!TextUtils.isEmpty(resultCode)) {
                mTvBestTime.setVisibility(View.GONE);
                mTvBestScoreTitle.setVisibility(View.VISIBLE);
                mTvBestScoreTitle.setText(R.string.hyeec_last_result);
                mTvScoreStatus.setText(resultCode);
                // The one-argument setTextSize uses scaled pixels, so this is 18sp.
                mTvScoreStatus.setTextSize(18);
            } else {
                showScoreState(examDetail.getStatus());
            }
        } else {
            super.setScoreStatus(examDetail);
        }
    }

    @Override
    protected void showBestScore(UserExamData maxUserExamData, int passingScore) {
        super.showBestScore(maxUserExamData, passingScore);
        mTvPassStatus.setVisibility(View.VISIBLE);
        // Equal scores pass: a best score of 60 against a passing score of 60 shows the pass label
        // and badge.
        if (maxUserExamData.getScore() >= passingScore) {
            mTvPassStatus.setText(R.string.hyeec_exam_pass);
            mTvPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_passed);
        } else {
            mTvPassStatus.setText(R.string.hyeec_exam_fail);
            mTvPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_failed);
        }
    }

    private boolean isCustomExam() {
        return mMeasureModuleType == MeasureModuleType.EXAM_CUSTOM;
    }

    @Override
    public ExamSimpleHeader getSimpleHeader() {
        return findView(R.id.sh_header);
    }

    @Override
    public LoadingAndTipView getLoadingAndTipView() {
        return findView(R.id.view_loading_and_tip);
    }

    @Override
    public SwipeRefreshLayoutPlus getSwipeRefreshLayout() {
        return findView(R.id.srl_prepare);
    }

    @Override
    public ScrollView getScrollViewContainer() {
        return (ScrollView) findView(R.id.sv_description);
    }

    @Override
    public TextView getResponseRanking() {
        return findView(R.id.tv_response_ranking);
    }

    @Override
    public TextView getPblRanking() {
        // No view is supplied for getPblRanking, so callers get null.
        return null;
    }

    @Override
    public TextView getResponseHistory() {
        return findView(R.id.tv_response_history);
    }

    @Override
    public TextView getResponse() {
        return findView(R.id.tv_response);
    }

    @Override
    public FrameLayout getEnrollContainer() {
        return findView(R.id.enroll_container);
    }

    @Override
    public TextView getQuestionCount() {
        return findView(R.id.tv_question_count);
    }

    @Override
    public TextView getResponseDuration() {
        return findView(R.id.tv_duration);
    }

    @Override
    public RichTextView getDescription() {
        return findView(R.id.tv_description_content);
    }

    @Override
    public int getEnrollContainerId() {
        // Layout id of the enrollment container, the same view that getEnrollContainer returns.
        return R.id.enroll_container;
    }
}
