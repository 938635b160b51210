/*
 * Container screen for reviewing question analysis. For each position it builds an interactive
 * analysis body for course-ware objects and a plain one otherwise. A radio group switches between
 * all-question and error-only analysis. A switch writes the new mode into the shared
 * ProblemContext as a problem type, resets the title bar, and posts a reset event for position 0.
 * The radio buttons stay disabled from the switch until showTitleBar runs again. Timer,
 * answer-conflict and auto-submit hooks are empty, and back closes the activity.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.analyse;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.vp.body.analyse.AnalyseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.analyse.AnalyseBodyInteractionFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 功能描述：试题解析容器页面 fragment
 */
public class AnalyseContainerFragment extends BaseContainerFragment {
    /**
     * Tracks the current mode so re-selecting the active radio button triggers no reset.
     */
    private boolean mIsAllAnalyse = true;
    private RadioGroup mRgAnalyse;
    private RadioButton mRbAllAnalyse;
    private RadioButton mRbErrorAnalyse;

    /**
     * get instance of fragment
     *
     * @param measureProblemConfig 试题配置
     * @return AnalyseContainerFragment
     */
    public static AnalyseContainerFragment newInstance(MeasureProblemConfig measureProblemConfig) {
        return FragmentBuilder.create(new AnalyseContainerFragment())
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }

    @Override
    protected BasePbmFragment getBodyFragment(int position, MeasureProblemConfig problemConfig) {
        // Position decides the body type: course-ware objects get AnalyseBodyInteractionFragment,
        // everything else AnalyseBodyFragment.
        return (QtiPaperManager.isCourseWareObject(position))
                ? AnalyseBodyInteractionFragment.newInstance(mProblemContext, mMeasureProblemConfig, position)
                : AnalyseBodyFragment.newInstance(mProblemContext, problemConfig, position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_analyse_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        mRgAnalyse = findView(R.id.rg_analyse_change);
        mRbAllAnalyse = findView(R.id.rb_all_analyse);
        mRbErrorAnalyse = findView(R.id.rb_error_analyse);
        // Each check change is routed through the debounced changeAnalyseType(int).
        mRgAnalyse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeAnalyseType(checkedId);
            }
        });
    }

    @Override
    public void showAnswerConflictDialog() {

    }

    @Override
    public void showAutoSubmitDialog() {

    }

    @Override
    protected void onBackPressed() {
        // Back leaves the whole activity instead of stepping between questions.
        getActivity().finish();
    }

    private boolean isShowAnalyseSwitch() {
        // The switch makes sense only when at least one wrong question exists, and it is never
        // offered for EXAM_CUSTOM modules.
        return (mProblemContext.getErrorQuizIndexes() != null)
                && !mProblemContext.getErrorQuizIndexes().isEmpty()
                && (mMeasureProblemConfig.getMeasureModuleType() != MeasureModuleType.EXAM_CUSTOM);
    }

    /**
     * 选择不同的 解析类型
     *
     * @param checkedId 选择的id
     */
    private void changeAnalyseType(int checkedId) {
        // Uses the global click debounce rather than the per-id variant.
        if (!FastClickUtil.isFastDoubleClick()) {
            // Each branch fires only on a real mode change; for example, checking the error button
            // while mIsAllAnalyse is true switches to false, and checking it again does nothing.
            if (checkedId == R.id.rb_all_analyse && !mIsAllAnalyse) {
                changeAnalyseType(true);
            } else if (checkedId == R.id.rb_error_analyse && mIsAllAnalyse) {
                changeAnalyseType(false);
            }
        }
    }

    private void changeAnalyseType(boolean isAllAnalyse) {
        // Disabled here and re-enabled in showTitleBar, so a second switch cannot start while the
        // reset is in progress.
        setChangeAnalyseEnabled(false);
        mFirstLoadQuizFinish = true;
        mIsAllAnalyse = isAllAnalyse;
        // 17: 全部解析, 16: 错题解析
        mProblemContext.setProblemType((mIsAllAnalyse) ? 17 : 16);
        // Both modes restart at position 0, so the title bar and the reset event both point at the
        // first question of the new list.
        updateTitleBarQuizPosition(0);
        mPresenter.postEvent("qti.problem.ON_RESET_PROBLEM", 0);
    }

    private void setChangeAnalyseEnabled(boolean enable) {
        mRbAllAnalyse.setEnabled(enable);
        mRbErrorAnalyse.setEnabled(enable);
    }

    @Override
    protected void showTitleBar(int position) {
        super.showTitleBar(position);
        // The switch is only ever made visible here, never hidden.
        if (isShowAnalyseSwitch()) {
            mRgAnalyse.setVisibility(View.VISIBLE);
        }
        setChangeAnalyseEnabled(true);
    }

    @Override
    public void setTimerVisible(boolean visible) {

    }

    @Override
    public void setTimerValue(long duration, String timeStr) {

    }

    private void initPresenter() {
        // Started in afterCreate after the base setup, so the presenter sees the initialised
        // config.
        mPresenter = new AnalyseContainerPresenter(this, mMeasureProblemConfig);
        mPresenter.start();
    }

}
