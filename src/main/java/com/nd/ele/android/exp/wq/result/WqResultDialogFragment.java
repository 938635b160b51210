/*
 * Shows the result after submission: it counts the quizzes in the cached problem context and how
 * many of the user's answers are marked right, shows both in one summary line, and finishes the
 * host activity when its single button is pressed. showDialog stores the config in the arguments
 * and lets DialogUtils show the fragment under TAG; onCreateDialog reads its numbers from the
 * cache, not from that config.
 */
package com.nd.ele.android.exp.wq.result;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 交卷后的结果：共几题、答对几题；返回时结束作答页
 */
public class WqResultDialogFragment extends DialogFragment {

    public static final String TAG = "WqResultDialogFragment";
    private static final String CONFIG = "config";

    public static void showDialog(FragmentManager fm, final WqResultConfig config) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                WqResultDialogFragment fragment = new WqResultDialogFragment();
                Bundle args = new Bundle();
                args.putSerializable(CONFIG, config);
                fragment.setArguments(args);
                return fragment;
            }
        }, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back key and outside taps cannot close it, so the button that finishes the activity is
        // the only way out.
        setCancelable(false);
        ProblemContext problemContext = ExpCacheManager.getInstance().getProblemContext();
        // With no cached context the total is 0, the loop never runs and never touches the null
        // context, and the summary reads 0 and 0.
        int total = problemContext == null ? 0 : problemContext.getCurrentQuizCount();
        int right = 0;
        for (int position = 0; position < total; position++) {
            Answer answer = problemContext.getUserAnswer(position);
            // A position without an answer yields null and counts as not right; for example, total
            // 5 with right answers at positions 0 and 3 gives right = 2.
            if (answer != null && answer.isRight()) {
                right++;
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ele_exp_wq_result_title)
                .setMessage(getString(R.string.ele_exp_wq_result_summary, total, right))
                .setPositiveButton(R.string.ele_exp_wq_result_back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .create();
    }
}
