/*
 * Shows a button that, when tapped, sends the current quiz to the wrong-question service and
 * reports the outcome in a toast. onCreateView stores the problem context and quiz position for
 * the click handler; the request body combines the cached session id and source with the quiz id
 * looked up for this position.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.hy.android.ele.exam.data.model.body.WrongQuestionBody;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 添加错题View
 */
public class ExamAddWrongView implements QuizView {

    /**
     * Kept from onCreateView; the click handler reads both later to resolve the quiz id, so they
     * must be set before any click.
     */
    private ProblemContext mProblemContext;
    private int mQuizPosition;

    private TextView mTvAddWrong;

    @Override
    public View onCreateView(Context context,
                             ProblemContext problemContext,
                             ProblemDataConfig problemDataConfig,
                             int quizPosition,
                             int subQuizPosition) {
        mProblemContext = problemContext;
        mQuizPosition = quizPosition;

        View rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mTvAddWrong = (TextView) rootView.findViewById(R.id.tv_add_wrong_quiz);

        mTvAddWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored so the same quiz is not posted twice in quick
                // succession.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                handleAddWrongClick();
            }
        });

        return rootView;
    }

    /**
     * The quiz id is taken at the index the quiz position stands for. The request runs on the IO
     * scheduler and both callbacks on the main thread.
     */
    private void handleAddWrongClick() {
        MeasureProblemConfig problemConfig = ExamCacheManager.getInstance().getMeasureProblemConfig();
        WrongQuestionBody wrongQuestionBody =
                new WrongQuestionBody(problemConfig.getSessionId(), ExamPaperManager.getQuizIdByIndex(mProblemContext.getQuizIndexByPosition(mQuizPosition)), problemConfig.getSource());

        ExamDataLayerHelper.INSTANCE.getWrongQuizService()
                .postWrongQuestions(wrongQuestionBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object o) {
                                   // Both toasts use the application context from AppContextUtil
                                   // rather than the inflating context.
                                   ToastUtil.toast(AppContextUtil.getContext(), AppContextUtil.getContext().getString(R.string.hyee_add_success));
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The error toast shows the throwable's message as it is, with no
                                // fallback text.
                                ToastUtil.toast(AppContextUtil.getContext(), throwable.getMessage());
                            }
                        });
    }

    private int getLayoutId() {
        return R.layout.hyee_view_quiz_add_error;
    }
}
