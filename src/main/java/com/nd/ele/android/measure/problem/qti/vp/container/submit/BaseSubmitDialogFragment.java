/*
 * Shared base for the submit dialogs, acting as the view side of SubmitContract. In afterCreate it
 * builds a SubmitPresenter from the restored ProblemContext and MeasureProblemConfig, the
 * data-layer problem service and the scheduler provider, then binds the views. Subclasses must
 * call super before they touch mPresenter or the views. One layout holds a loading panel and a
 * confirm row, and the presenter switches between them through setLoadingIndicator. On success the
 * subclasses call submitSuccessAndExit, which opens the result screen and finishes the host
 * activity, and the presenter is unsubscribed on detach.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamResultManager;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

public abstract class BaseSubmitDialogFragment extends BasePbmDialogFragment implements SubmitContract.View{

    /**
     * Set in afterCreate and unsubscribed in onDetach; it is null until afterCreate runs.
     */
    protected SubmitContract.Presenter mPresenter;

    /**
     * Filled from the fragment arguments under the same key that each subclass's newInstance
     * writes.
     */
    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;

    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;
    protected LinearLayout mLlConfirm;

    protected RelativeLayout mRlLoading;
    protected TextView mTvLoadingContent;

    /**
     * Back-block flag read by the key listener that disableBack installs.
     */
    protected boolean mDisableBack;

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Builds the presenter before binding the views; subclasses reach this through super and
        // only then start a submit, which needs both.
        initPresenter();
        initView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a detach that happens before afterCreate has built the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public boolean isViewAdd() {
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Showing the spinner also hides the confirm row. Hiding it leaves the row as it was, so
        // callers must show the row themselves.
        if (active) {
            mRlLoading.setVisibility(View.VISIBLE);
            mLlConfirm.setVisibility(View.GONE);
        } else {
            mRlLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingContent(int contentId){
        mTvLoadingContent.setText(contentId);
    }

    /**
     * Default error handling shows the message and closes the dialog. AutoSubmitDialogFragment
     * overrides this to keep the dialog open with retry and quit.
     */
    @Override
    public void onSubmitError(String msg) {
        showMessage(msg);
        dismiss();
    }

    @Override
    public void disableBack(boolean disable) {
        mDisableBack = disable;
        // While the flag is true, only the back key is consumed; returning false lets every other
        // key through. Cancelling by a touch outside follows the same flag.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return (keyCode == KeyEvent.KEYCODE_BACK) ? mDisableBack : false;
            }
        });
        getDialog().setCanceledOnTouchOutside(!mDisableBack);
    }

    private void initPresenter() {
        mPresenter = new SubmitPresenter(
                    this,
                    ExamDataLayerHelper.INSTANCE.getProblemService(),
                    SchedulerProvider.getInstance(),
                    mProblemContext,
                    mMeasureProblemConfig);
    }

    protected void initView() {
        mLlConfirm = (LinearLayout)findView(R.id.ll_confirm);
        mTvConfirmTitle = (TextView)findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView)findView(R.id.tv_confirm_content);
        mTvConfirmCancel = (TextView) findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = (TextView)findView(R.id.tv_confirm_sure);
        mRlLoading = (RelativeLayout)findView(R.id.rl_loading);
        mTvLoadingContent = (TextView) findView(R.id.tv_loading_content);

        // Default cancel text; subclasses may overwrite it or hide the button.
        mTvConfirmCancel.setText(R.string.hyee_continue_response);
    }

    /**
     * userExam may be null, as when handleRepeatSubmit exits. Finishing the activity right after
     * starting the result flow closes the answering screen.
     */
    protected void submitSuccessAndExit(@Nullable final UserExam userExam) {
        ExamResultManager.gotoResult(getActivity(), mProblemContext, mMeasureProblemConfig, userExam);
        getActivity().finish();
    }

    @Override
    public void handleRepeatSubmit() {
        // On a repeat submission, shows a single confirm button leading to the result screen, and
        // blocks back presses and outside taps so that button is the only way out.
        showSingleDialog(R.string.hyee_repeat_submit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSuccessAndExit(null);
            }
        });
        disableBack(true);
    }

    /**
     * Turns the confirm row into a one-button message: the title and cancel are hidden, and the
     * content, button text and listener are replaced.
     */
    private void showSingleDialog(int contentId, View.OnClickListener onClickListener){
        mRlLoading.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mTvConfirmTitle.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.GONE);
        mTvConfirmContent.setText(contentId);
        mTvConfirmSure.setOnClickListener(onClickListener);
        mTvConfirmSure.setText(R.string.hy_pbm_confirm);
    }

}
