/*
 * Asks the user to confirm leaving. On confirm, it hands off to ExitPresenter, which uploads any
 * pending answers, and then finishes the activity. afterCreate builds the presenter before
 * initView, because the confirm handler calls mPresenter.start(). The presenter answers through
 * ExitContract.View: the loading calls swap the confirm panel for the loading panel, and both
 * onSaveSuccess and onSaveFail end in exit(). onDetach clears the presenter's subscriptions, so a
 * save still running stops calling back once the fragment is detached.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.manager.ExamResultManager;
import com.nd.ele.android.measure.problem.utils.ExamAnalyticsUtil;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 退出对话框
 */
public class ExitDialogFragment extends BasePbmDialogFragment implements ExitContract.View {

    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;
    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    protected ExitContract.Presenter mPresenter;

    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;

    protected RelativeLayout mRlLoading;
    protected TextView mTvLoadingContent;

    public ExitDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static DialogFragment newInstance(ProblemContext problemContext, MeasureProblemConfig config) {
        return (DialogFragment) FragmentBuilder.create(new ExitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .build();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // mPresenter is set only in afterCreate, so it can still be null here.
        if (null != mPresenter){
            mPresenter.unSubscribe();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Must run before initView, because the confirm listener uses mPresenter.
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new ExitPresenter(this, SchedulerProvider.getInstance(),
                mProblemContext, mMeasureProblemConfig);
    }

    protected void initView() {
        mLlConfirm = (LinearLayout) findView(R.id.ll_confirm);
        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mTvConfirmCancel = (TextView) findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = (TextView) findView(R.id.tv_confirm_sure);

        mRlLoading = (RelativeLayout) findView(R.id.rl_loading);
        mTvLoadingContent = (TextView) findView(R.id.tv_loading_content);

        mTvConfirmTitle.setText(R.string.hyee_exit);
        // The exam tip is shown only when the deadline is still ahead and the module is not an
        // exercise. An exercise module always gets the exercise tip, even with time left.
        mTvConfirmContent.setText((isShowTimer()
                && !(MeasureModuleType.isExercise(mMeasureProblemConfig.getMeasureModuleType())))
                              ? R.string.hyee_exam_exit_tip
                              : R.string.hyee_exercise_exit_tip);

        mTvConfirmCancel.setOnClickListener( new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and leaves the user in the problem.
                dismiss();
            }
        });

        mTvConfirmSure.setOnClickListener( new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Logs the exit first, then starts the save. When nothing needs saving, start()
                // calls onSaveSuccess at once and the activity finishes.
                ExamAnalyticsUtil.exit(mMeasureProblemConfig.getExamId());
                mPresenter.start();
            }
        });
    }

    /**
     * true 显示考试退出提示
     * false 显示非考试退出提示
     */
    private boolean isShowTimer() {
        // Remaining time is counted in whole seconds. Integer division truncates, so a deadline
        // 999 ms away gives 0 and returns false. A deadline already passed gives a negative value
        // and also returns false.
        long currentTime = ServerTimeUtils.getServerTimeMillis();
        long deadLineTime = mMeasureProblemConfig.getUserFinishTime();
        long remainTime = (deadLineTime - currentTime) / 1000;
        return (remainTime > 0);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Showing the loading panel hides the confirm panel. Hiding loading does not bring the
        // confirm panel back.
        if (active) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLlConfirm.setVisibility(View.GONE);

        } else {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingContent(int textResId) {
        mTvLoadingContent.setText(textResId);
    }

    @Override
    public void onSaveSuccess() {
        exit();
    }

    @Override
    public void onSaveFail() {
        // A failed save still exits, after saying so, so unsaved answers do not keep the user in
        // the dialog.
        showMessage(getString(R.string.hyee_save_answer_fail));
        exit();
    }

    /**
     * Sends the finish event with value 1 while the activity is still available, then finishes it.
     */
    private void exit() {
        //调用元生命结束接口
        ExamResultManager.sendMeasureFinishSdpEvent(getActivity(), 1);
        getActivity().finish();
    }
}
