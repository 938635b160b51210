/*
 * Asks the user to confirm a manual submission and shows how many questions are still unanswered.
 * The base class builds the presenter and binds the views. This class's initView fills in the
 * title and content, wires cancel to close the dialog, and wires confirm to record analytics and
 * call submitAnswerAndPaper(false). Once the presenter reports success, the result screen opens at
 * once. Errors and repeat submits use the base class handling.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.utils.DataAnalysisUtil;
import com.nd.ele.android.measure.problem.utils.ExamAnalyticsUtil;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 提交答案界面（手动提交）
 */

public class ManualSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "ManualSubmitDialogFragment";

    /**
     * Shows the dialog under TAG through DialogUtils, with a builder that creates the fragment
     * carrying both objects.
     */
    public static void show(FragmentManager fragmentManager, final ProblemContext problemContext, final MeasureProblemConfig config) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return ManualSubmitDialogFragment.newInstance(problemContext, config);
            }
        }, TAG);
    }

    private static DialogFragment newInstance(@NonNull ProblemContext problemContext, @NonNull MeasureProblemConfig config) {
        return (DialogFragment) FragmentBuilder.create(new ManualSubmitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .build();
    }

    @Override
    protected void initView() {
        super.initView();

        mTvConfirmTitle.setText(R.string.hyee_submit);
        // The content is built from the context's counts when the views are bound, so it reflects
        // progress at the moment the dialog opens.
        mTvConfirmContent.setText(getContent());
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExamAnalyticsUtil.completed(mMeasureProblemConfig.getExamId());
                // Submitting starts before the exam-only analytics event. The dialog stays open
                // until the presenter calls back.
                mPresenter.submitAnswerAndPaper(false);

                // The extra analytics event fires only when the module type is an exam.
                if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                    DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_done");
                }
            }
        });
    }

    @Override
    public void onSubmitSuccess(final UserExam userExam) {
        submitSuccessAndExit(userExam);
    }

    private SpannableString getContent() {
        // The unanswered count is the total minus the done count. For example, 20 total with 17
        // done gives 3, which selects the warning string; any result of 0 or less selects the
        // all-done string.
        int totalCount = mProblemContext.getQuizTotalCount();
        int undoCount = totalCount - mProblemContext.getDoneCount();

        SpannableString spannableString;
        if (undoCount > 0) {
            String srcStr = AppContextUtil.getString(R.string.hyee_submit_done, undoCount);
            spannableString = new SpannableString(srcStr);

            // The span starts where %1$d sits in the unformatted template, which lines up with the
            // number when no earlier placeholder changes length. Its length is the digit count: 3
            // covers one character, and 12 covers two.
            int startPosition = AppContextUtil.getString(R.string.hyee_submit_done).indexOf("%1$d");
            spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyee_undo_count)),
                    startPosition, startPosition + String.valueOf(undoCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(AppContextUtil.getString(R.string.hyee_submit_all_done));
        }

        return spannableString;
    }
}
