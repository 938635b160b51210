/*
 * Saves the current answers to the server and then submits the paper, as one RxJava chain run on
 * the io scheduler with results delivered on the ui scheduler. The view is put into a loading,
 * back-locked state before the request and unlocked when a result arrives, but only if it is still
 * added. A server error carrying the repeat-submit code goes to handleRepeatSubmit, and any other
 * failure goes to onSubmitError. Each started request is kept in a composite subscription so
 * unSubscribe can cancel it.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 交卷：先把答卷保存到远端，再交卷；交卷时不能以返回键关闭对话框
 */
public class SubmitPresenter implements SubmitContract.Presenter {

    /**
     * 服务端答出的“已交过卷”
     */
    public static final String CODE_REPEAT_SUBMIT = "WAF/AUXO_EXAM_REPEAT_SUBMIT";

    private final SubmitContract.View mView;
    private final DataLayer.ProblemService mProblemService;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final ProblemContext mProblemContext;
    private final MeasureProblemConfig mConfig;
    /**
     * Holds every submit request so unSubscribe can cancel them together.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public SubmitPresenter(SubmitContract.View view, DataLayer.ProblemService problemService,
                           BaseSchedulerProvider schedulerProvider, ProblemContext problemContext,
                           MeasureProblemConfig config) {
        mView = view;
        mProblemService = problemService;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        mConfig = config;
    }

    @Override
    public void submitAnswerAndPaper(boolean isAuto) {
        mView.setLoadingIndicator(true);
        // isAuto true shows hyee_auto_submitting, false shows hyee_submitting.
        mView.setLoadingContent(isAuto ? R.string.hyee_auto_submitting : R.string.hyee_submitting);
        // Back stays blocked until one of the callbacks below reopens it, so the dialog cannot be
        // dismissed mid-submit.
        mView.disableBack(true);
        // flatMap chains the submit after the save: the submit starts once the save emits, and if
        // the save fails the submit is never sent and the error callback receives the save's
        // error.
        Subscription subscription = QtiAnswerRestoreManager.saveAnswerToRemote(mProblemContext, mConfig, true)
                .flatMap(new Func1<Boolean, Observable<UserExam>>() {
                    @Override
                    public Observable<UserExam> call(Boolean saved) {
                        // Builds the submit request from the config's exam and session ids, used
                        // both as arguments and in a new UserExam body.
                        return mProblemService.submitPaper(mConfig.getExamId(), mConfig.getSessionId(),
                                new UserExam(mConfig.getExamId(), mConfig.getSessionId()));
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExam>() {
                    // Runs on the ui scheduler chosen by observeOn, as does the error callback
                    // below.
                    @Override
                    public void call(UserExam userExam) {
                        // The view may have been removed while the request ran; the result is then
                        // dropped and back is not re-enabled.
                        if (mView.isViewAdd()) {
                            mView.disableBack(false);
                            mView.onSubmitSuccess(userExam);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!mView.isViewAdd()) {
                            return;
                        }
                        mView.disableBack(false);
                        // Only an InternalServerException whose code equals CODE_REPEAT_SUBMIT
                        // counts as already submitted; other server codes and every other error
                        // fall to the generic message, which may be null.
                        if (throwable instanceof InternalServerException
                                && CODE_REPEAT_SUBMIT.equals(((InternalServerException) throwable).getCode())) {
                            mView.handleRepeatSubmit();
                        } else {
                            mView.onSubmitError(throwable.getMessage());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes every held request but leaves the composite usable, so
        // submitAnswerAndPaper can be called again afterwards.
        mSubscriptions.clear();
    }
}
