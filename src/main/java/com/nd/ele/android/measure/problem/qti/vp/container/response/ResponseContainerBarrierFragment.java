/*
 * Runs the barrier-mode answering screen, in which questions are shown one at a time and cannot be
 * swiped. It is built from a MeasureProblemConfig passed in the fragment arguments, and it starts
 * its presenter once base setup is done. The header shows the exam name and a countdown timer that
 * turns to the warning color at 30 seconds or less. Each page gets either a courseware interaction
 * body or a barrier body. Back press opens the barrier exit dialog, and the exam time-out event
 * opens the auto-submit dialog unless a no-confirm submit dialog is already on screen.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyBarrierFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyInteractionFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.exit.BarrierExitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.measure.problem.utils.FragmentUtils;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 答题容器Fragment（答题闯关模拟）
 */
public class ResponseContainerBarrierFragment extends BaseContainerFragment {

    /**
     * 倒计时剩余30秒及以下时，计时文字变为警示色
     */
    private static final int TIME_WARN_VALUE = 30;

    private TextView mTvTimer;
    private TextView mTvTitle;

    /**
     * Android needs a public no-argument constructor to re-create the fragment, so arguments go in
     * through newInstance instead.
     */
    public ResponseContainerBarrierFragment(){}

    public static ResponseContainerBarrierFragment newInstance(MeasureProblemConfig config) {
        return FragmentBuilder.create(new ResponseContainerBarrierFragment())
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_container_barrier;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // The presenter is created after the base class has run its setup, and it is handed
        // mMeasureProblemConfig.
        initPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initView() {
        super.initView();

        mTvTimer = (TextView) findView(R.id.tv_timer);

        mTvTitle = (TextView) findView(R.id.tv_title);

        // Swiping is turned off, so the user cannot move between questions by gesture in this
        // mode.
        mVpProblem.setPagingEnabled(false);
    }

    @Override
    protected void onBackPressed() {
        BarrierExitDialogFragment.show(getActivity().getSupportFragmentManager(),
                mProblemContext, mMeasureProblemConfig);
    }

    @Override
    public void showTitleBar(int position) {
        super.showTitleBar(position);

        mTvTitle.setText(mMeasureProblemConfig.getExamName());
    }

    @Override
    public void showAnswerConflictDialog() {

    }

    @Override
    public void setTimerVisible(boolean visible) {
        mTvTimer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimerValue(long timeSeconds, String formatTime) {

        // Example: 31 seconds keeps the current color and 30 switches to the warning color; this
        // method never restores the earlier color afterwards.
        if (timeSeconds <= TIME_WARN_VALUE) {
            mTvTimer.setTextColor(AppContextUtil.getColor(R.color.hyee_header_time_warn));
        }

        mTvTimer.setText(formatTime);
    }

    @Override
    protected BasePbmFragment getBodyFragment(int position, MeasureProblemConfig config) {
        BasePbmFragment fragment = null;

        // Courseware positions get the interaction body built with the field config; every other
        // position gets the barrier body built with the config passed in.
        if (QtiPaperManager.isCourseWareObject(position)) {
            fragment = ResponseBodyInteractionFragment.newInstance(mProblemContext,
                    mMeasureProblemConfig, position);
        } else {
            fragment = ResponseBodyBarrierFragment.newInstance(mProblemContext, config, position);
        }

        return fragment;
    }

    @ReceiveEvents(name = "ele.measure.problem.EXAM_TIME_OUT")
    @Override
    public void showAutoSubmitDialog() {
        // The time-out event can arrive while the fragment is detached, when getActivity() would
        // not give a usable manager.
        if (!isAdded()) {
            return;
        }

        FragmentManager fm = getActivity().getSupportFragmentManager();
        // If a no-confirm submit dialog is already open, the auto-submit dialog is not stacked
        // over it; the case is only logged.
        if (FragmentUtils.isVisible(fm, "NoConfirmSubmitDialogFragment")) {
            Ln.e("NoConfirmSubmitDialogFragment is visible");
            return;
        }

        AutoSubmitDialogFragment.show(fm, mProblemContext, mMeasureProblemConfig);
    }

    private void initPresenter() {
        mPresenter = new ResponseContainerPresenter(this, mMeasureProblemConfig);
        mPresenter.start();
    }
}
