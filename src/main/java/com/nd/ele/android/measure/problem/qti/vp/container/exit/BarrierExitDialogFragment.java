/*
 * Shows the confirm dialog for leaving a barrier (闯关) session. Its left button sends a finish
 * event and closes the activity, and its right button logs an exit event and closes only the
 * dialog. show() hands DialogUtils a builder that calls newInstance. newInstance puts the problem
 * context and config into the arguments under the keys named by the @Restore fields. afterCreate
 * then wires the views. The message counts the questions not yet answered, taken from the problem
 * context, and colours that number.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamResultManager;
import com.nd.ele.android.measure.problem.utils.ExamAnalyticsUtil;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 闯关退出对话框
 */
public class BarrierExitDialogFragment extends BasePbmDialogFragment {

    /**
     * Tag under which show() registers the dialog with DialogUtils.
     */
    public static final String TAG = "BarrierExitDialogFragment";

    /**
     * Filled from the "PROBLEM_CONTEXT" argument that newInstance sets. getExitContent reads the
     * total and done counts from it, so it must hold a value before initView runs.
     */
    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;
    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    protected LinearLayout mLlConfirm;
    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;

    public BarrierExitDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passes a builder rather than a ready instance, so building the fragment is left to
     * DialogUtils, which shows it under TAG.
     */
    public static void show(FragmentManager fm, final ProblemContext problemContext, final MeasureProblemConfig config) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DialogFragment build() {
                return BarrierExitDialogFragment.newInstance(problemContext, config);
            }
        },  BarrierExitDialogFragment.TAG);
    }

    private static DialogFragment newInstance(ProblemContext problemContext, MeasureProblemConfig config) {
        return (DialogFragment) FragmentBuilder.create(new BarrierExitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .build();
    }

    @Override
    protected int getLayoutId() {
        // Shares its layout with ExitDialogFragment, but this dialog only fills the confirm panel
        // and never touches the loading views.
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
        mLlConfirm = (LinearLayout) findView(R.id.ll_confirm);
        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mTvConfirmCancel = (TextView) findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = (TextView) findView(R.id.tv_confirm_sure);

        mTvConfirmTitle.setText(R.string.hyee_exit_barrier_title);
        mTvConfirmContent.setText(getExitContent());
        // The cancel view is labelled quit and the sure view is labelled continue answering, so
        // the click handlers below follow these labels and not the view names.
        mTvConfirmCancel.setText(R.string.hyee_quit);
        mTvConfirmSure.setText(R.string.hyee_continue_response);

        mTvConfirmCancel.setOnClickListener( new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Quit: sends the finish event with value 1 before finishing the activity, while
            // getActivity() still refers to it.
            @Override
            public void onClick(View v) {
                //调用元生命结束接口
                ExamResultManager.sendMeasureFinishSdpEvent(getActivity(), 1);
                getActivity().finish();
            }
        });

        mTvConfirmSure.setOnClickListener( new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Continue: records the exit for the exam id, then only dismisses the dialog, so the
            // session keeps running.
            @Override
            public void onClick(View v) {
                ExamAnalyticsUtil.exit(mMeasureProblemConfig.getExamId());
                dismiss();
            }
        });
    }

    /**
     * Builds the message from total minus done. For example, 10 total and 7 done gives 3 left. The
     * tip is formatted with 3, and the span starts where "%1$d" sits in the raw template. It
     * covers as many characters as the number has: 1 for 3, 2 for 12.
     */
    private SpannableString getExitContent() {

        int totalCount = mProblemContext.getQuizTotalCount();
        int doneCount = mProblemContext.getDoneCount();

        int unDoneCount = totalCount - doneCount;
        String content;
        SpannableString spannableString;
        if (unDoneCount > 0) { //未完成题目
            content = AppContextUtil.getString(R.string.hyee_exit_barrier_undo_tip, unDoneCount);

            String value = AppContextUtil.getString(R.string.hyee_exit_barrier_undo_tip);
            // The offset is taken from the unformatted template, which holds only when the text
            // before the placeholder stays the same after formatting.
            int start = value.indexOf("%1$d");
            spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyee_undo_count)), start, start + String.valueOf(unDoneCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Reached when the done count is equal to or greater than the total. It shows the
            // plain exercise tip with no highlighted span.
            content = AppContextUtil.getString(R.string.hyee_exercise_exit_tip);
            spannableString = new SpannableString(content);
        }

        return spannableString;
    }
}
