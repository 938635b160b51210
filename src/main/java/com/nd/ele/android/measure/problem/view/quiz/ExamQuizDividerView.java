/*
 * Inflates a fixed divider layout for a quiz and ignores the problem context, data config and
 * positions.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

public class ExamQuizDividerView implements QuizView {
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_quiz_divider;
    }

    @Override
    public View onCreateView(Context ctx, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int subQuizPosition) {
        // A new view is inflated on each call without a parent, so it takes no layout params from
        // a container.
        return LayoutInflater.from(ctx).inflate(getLayoutId(),null);
    }
}
