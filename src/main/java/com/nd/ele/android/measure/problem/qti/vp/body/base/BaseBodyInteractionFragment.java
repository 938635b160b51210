/*
 * Courseware quiz page. After the layout is built it sets up the presenter, shows the quiz stem,
 * and then branches on quiz type. Oral-English quizzes in response mode reveal an entry that calls
 * enterEnOral. Oral quizzes in other modes show neither the entry nor a player. Every other type
 * embeds the interactive player as a child fragment, keyed by exam id, session id and the quiz
 * index for this position.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.vp.body.interaction.BodyICPlayerFragment;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

/**
 * 课件题页面的基类：题干；英语口语题在作答时可进入口语作答，其余课件题在本页的互动播放器中作答
 */
public abstract class BaseBodyInteractionFragment extends BaseBodyFragment {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Runs before any view is wired, so a subclass presenter exists by the time the oral entry
        // can be clicked.
        initPresenter();
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        ((TextView) findView(R.id.tv_quiz_content)).setText(quiz.getContent());
        if (quiz.getQuizType().getCode() == QtiPaperManager.TYPE_EN_ORAL) {
            if (mProblemContext.isResponseType(mPosition)) {
                View enOral = findView(R.id.tv_en_oral);
                enOral.setVisibility(View.VISIBLE);
                enOral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps repeated within FastClickUtil's window on this view id are dropped,
                        // so the oral page is not opened twice.
                        if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                            enterEnOral();
                        }
                    }
                });
            }
        } else if (savedInstanceState == null) {
            // Only on a fresh create: after a restore the child fragment manager brings back the
            // player itself, and replacing it again would rebuild it. The player takes the quiz
            // index mapped from the page position, not the position itself.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_icplayer, BodyICPlayerFragment.newInstance(mMeasureProblemConfig.getExamId(),
                            mMeasureProblemConfig.getSessionId(), mProblemContext.getQuizIndexByPosition(mPosition)))
                    .commit();
        }
    }

    protected abstract void enterEnOral();

    protected abstract void initPresenter();
}
