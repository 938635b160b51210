/*
 * Contract for an extra view under a question, given the session context, config and quiz and
 * sub-quiz positions; returns null when nothing should show.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;

/**
 * 附在题目下方的视图（如上传图片、加入错题）；不需要显示时返回 null
 */
public interface QuizView {

    View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig,
                      int quizPosition, int subQuizPosition);
}
