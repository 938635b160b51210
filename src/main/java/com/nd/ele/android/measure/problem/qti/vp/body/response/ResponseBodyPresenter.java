/*
 * Presenter for ordinary question answering; it turns a submit click into one of three outcomes.
 * If the question type is unsupported, the view just moves to the next quiz. If no answer is done,
 * the view shows an undo dialog. Otherwise the answer is saved remotely, the analysed answer is
 * fetched, and the result or error goes back to the view. The Rx subscription is stored in the
 * inherited mSubscriptions.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerAnalyseManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyPresenter;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BodyContract;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 普通试题答题 body presenter
 */
public class ResponseBodyPresenter extends BaseBodyPresenter {

    public ResponseBodyPresenter(ProblemContext problemContext, int position,
                                 BodyContract.View view, MeasureProblemConfig measureProblemConfig) {
        super(problemContext, position, view, measureProblemConfig);
    }

    @Override
    public void handleSubmitClick() {
        // Checks run in order: type support first, then completeness. An unsupported question
        // therefore advances even when it has no answer.
        if (!isSupportQuizType()) {
            mView.nextQuiz();
        } else {
            if (!isDone()) {
                mView.showUndoDialog();
            } else {
                submitUserAnswer();
            }
        }
    }

    @Override
    public boolean isDone() {
        Answer userAnswer = mProblemContext.getUserAnswer(mPosition);
        // A position with no stored answer counts as not done.
        return (null != userAnswer) && userAnswer.isDone();
    }

    @Override
    public void addWrongQuiz() {

    }

    private void submitUserAnswer() {
        // The indicator is turned off only on failure; on success it is left on while the view
        // shows the result and moves on.
        mView.setSubmitAnswerLoadingIndicator(true);

        // Two remote steps are chained: save this position's answer, then fetch its analysed
        // answer. The fetch runs for any Boolean the save emits, because that value is ignored.
        Subscription subscription = QtiAnswerRestoreManager
                .saveSingleAnswerToRemote(mProblemContext,
                        mMeasureProblemConfig, mPosition)
                .flatMap(new Func1<Boolean, Observable<Answer>>() {
                    @Override
                    public Observable<Answer> call(Boolean aBoolean) {
                        return QtiAnswerAnalyseManager.getSingleQuestionAndAnswer(mProblemContext,
                                mMeasureProblemConfig, mPosition);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Answer>() {
                    @Override
                    public void call(Answer userAnswer) {
                        // A null analysed answer is treated as a submit failure and shown as a
                        // toast.
                        if (userAnswer == null) {
                            mView.setSubmitAnswerLoadingIndicator(false);
                            mView.showToast(AppContextUtil.getString(R.string.hyee_sumit_user_answer_fail));
                        } else {
                            mView.showResponseResult();
                            mView.nextQuiz();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setSubmitAnswerLoadingIndicator(false);
                        // Only the exam-timeout server code is handled apart from other errors. It
                        // posts a time-out event and returns without a toast; every other error
                        // shows the throwable's message.
                        if (throwable instanceof InternalServerException) {
                            InternalServerException exam = (InternalServerException) throwable;
                            // The null check is needed because a Java switch on a null String
                            // throws NullPointerException.
                            if (exam.getCode() != null) {
                                switch (exam.getCode()) {
                                    case "WAF/AUXO_EXAM_NEEDJOINING_TIMEOUT":
                                        // 答题时间到
                                        EventBus.postEvent("ele.measure.problem.EXAM_TIME_OUT");
                                        return;
                                }
                            }
                        }
                        mView.showToast(throwable.getMessage());
                    }
                });
        // Kept in the inherited subscription list so it can be released with the presenter's other
        // subscriptions.
        mSubscriptions.add(subscription);
    }

}
