/*
 * Shows the analysis of one question. The player renders the question with the user's answer, is
 * locked against editing and then shows the analysis. Below it come extra quiz views from a fixed
 * config. The context, config and position arrive through fragment arguments built by newInstance.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.analyse;

import android.os.Bundle;
import android.view.ViewGroup;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.widget.QtiPlayerView;
import com.nd.ele.android.measure.problem.view.quiz.ExamAddPhotoView;
import com.nd.ele.android.measure.problem.view.quiz.ExamAddWrongView;
import com.nd.ele.android.measure.problem.view.quiz.ExamQuizDividerView;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 一题的解析：题目与用户的作答、标准答案与解析，其下为分隔线、作答的图片与“加入错题本”
 */
public class AnalyseBodyFragment extends BaseBodyFragment {

    /**
     * Shared by all instances. Views are added in this order: divider, photos (subjective
     * questions only), then the add-to-wrong-book view.
     */
    private static final ProblemDataConfig ANALYSE_DATA_CONFIG = new ProblemDataConfig.Builder()
            .addQuizView(ExamQuizDividerView.class)
            .addQuizView(QuizType.SUBJECTIVE, ExamAddPhotoView.class)
            .addQuizView(ExamAddWrongView.class)
            .build();

    public static AnalyseBodyFragment newInstance(ProblemContext problemContext, MeasureProblemConfig measureProblemConfig,
                                                  int position) {
        // The context and config are put into the Bundle as Serializable, so they are stored as
        // copies of the caller's objects.
        return FragmentBuilder.create(new AnalyseBodyFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_analyse_body;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        QtiPlayerView playerView = findView(R.id.view_quiz_player);
        // The third argument is null here, so no extra data is passed to the player.
        playerView.setQuiz(mProblemContext, mPosition, null);
        // Locking comes before showing the result, so the shown analysis cannot be edited.
        playerView.invoke("QtiPlayerApi.setLock()");
        playerView.invoke("QtiPlayerApi.showAnalyseResult()");
        // The extra views go into their own container below the player.
        addQuizViews((ViewGroup) findView(R.id.ll_quiz_views), ANALYSE_DATA_CONFIG);
    }
}
