/*
 * Shows the result of a regular exam by extending the shared general result screen, adding a
 * pass/fail label. The base class drives the flow: initView binds the views, getResultPresenter
 * supplies an ExamResultPresenter wired back to this fragment, and the base calls showPassStatus
 * with the loaded UserExam.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exam;

import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseGeneralResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class ExamResultFragment extends BaseGeneralResultFragment {

    /**
     * Main pass/fail label, filled together with the inherited mTvSubPassStatus so both always
     * show the same outcome.
     */
    private TextView mTvPassStatus;

    /**
     * The ResultConfig is stored as a serializable argument under "RESULT_CONFIG"; other code in
     * this document builds the presenter from mResultConfig.
     */
    public static ExamResultFragment newInstance(ResultConfig resultConfig) {
        return FragmentBuilder.create(new ExamResultFragment())
                .putSerializable("RESULT_CONFIG", resultConfig)
                .build();
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView so the base views, including mTvSubPassStatus, are already
        // bound before this label is looked up.
        mTvPassStatus = findView(R.id.tv_exam_result_pass_status);
    }

    @Override
    protected BaseResultPresenter getResultPresenter() {
        // The fragment passes itself as the presenter's view, so presenter results come back into
        // this fragment's overridden methods.
        return new ExamResultPresenter(
                getDataLayer().getExamCenterService(),
                this,
                SchedulerProvider.getInstance(),
                mResultConfig);
    }

    @Override
    protected void showPassStatus(UserExam currentUserExam) {
        // Expects the exam to carry its UserExamData; the score is read from it and compared with
        // the exam's passing score.
        UserExamData userExamData = currentUserExam.getUserExamData();
        // A score equal to the passing score counts as a pass, e.g. score 60 with passing score 60
        // takes the pass branch, 59 takes the fail branch.
        if (userExamData.getScore() >= currentUserExam.getPassingScore()) {
            mTvPassStatus.setText(R.string.hyeec_exam_pass);
            mTvPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_passed);
            mTvSubPassStatus.setText(R.string.hyeec_exam_pass);
            mTvSubPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_passed);
        } else {
            mTvPassStatus.setText(R.string.hyeec_exam_fail);
            mTvPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_failed);
            mTvSubPassStatus.setText(R.string.hyeec_exam_fail);
            mTvSubPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_failed);
        }
    }


}
