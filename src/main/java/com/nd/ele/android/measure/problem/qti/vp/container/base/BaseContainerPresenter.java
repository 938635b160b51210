/*
 * Shared loading pipeline for the container screens. start shows loading and runs a chain on the
 * io scheduler. The chain fetches the user's latest exam record for the exam id and copies its
 * session, name and finish time into the config. It then fetches the paper for that session and
 * builds a ProblemContext of the subclass's type. Finally it stores paper, context, config and
 * upload info in the caches and restores stored answers. The result arrives on the ui scheduler in
 * onProblemLoaded, which subclasses extend. Errors hide loading and show the message with a retry.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.hy.android.ele.exam.data.model.ExamPaper;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 容器 Presenter 的基类：取用户最近的一次作答、它的试卷与答卷，建成答题上下文后交给页面
 */
public abstract class BaseContainerPresenter implements ContainerContract.Presenter {

    protected final ContainerContract.View mView;
    protected final MeasureProblemConfig mMeasureProblemConfig;
    protected final BaseSchedulerProvider mSchedulerProvider = SchedulerProvider.getInstance();
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Set only when a load succeeds. handleMarkClick and subclasses read it, so they must only run
     * after that point.
     */
    protected ProblemContext mProblemContext;
    /**
     * Set in the first step of the chain and read by the second for the upload info.
     */
    protected UserExam mUserExam;

    public BaseContainerPresenter(ContainerContract.View view, MeasureProblemConfig measureProblemConfig) {
        mView = view;
        mMeasureProblemConfig = measureProblemConfig;
    }

    /**
     * @return 作答方式（ProblemContext 的 TYPE_*）
     */
    protected abstract int getProblemType();

    /**
     * 答题上下文建成后、交给页面之前
     */
    protected void onProblemLoaded(ProblemContext problemContext) {
        // A subclass that overrides this must call it at some point, or the loading view stays up
        // and no pages appear.
        mView.setLoadingIndicator(false);
        mView.showProblem(problemContext);
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        // Each call, including a retry from the error view, adds a new subscription to the
        // composite.
        Subscription subscription = loadProblem()
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ProblemContext>() {
                    @Override
                    public void call(ProblemContext problemContext) {
                        mProblemContext = problemContext;
                        onProblemLoaded(problemContext);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        // The message is passed as is, even when the throwable carries none.
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    private Observable<ProblemContext> loadProblem() {
        final DataLayer.ProblemService service = ExamDataLayerHelper.INSTANCE.getProblemService();
        return service.getLatestUserExam(mMeasureProblemConfig.getExamId())
                .flatMap(new Func1<UserExam, Observable<ExamPaper>>() {
                    @Override
                    public Observable<ExamPaper> call(UserExam userExam) {
                        mUserExam = userExam;
                        // The config is updated in place; later steps and the response presenter's
                        // timer read the session id and finish time from it.
                        mMeasureProblemConfig.setSessionId(userExam.getSessionId());
                        mMeasureProblemConfig.setExamName(userExam.getName());
                        mMeasureProblemConfig.setUserFinishTime(userExam.getUserFinishTime());
                        // The paper is fetched for the session of the latest record, not for any
                        // earlier session.
                        return service.getPaper(mMeasureProblemConfig.getExamId(), userExam.getSessionId());
                    }
                })
                .flatMap(new Func1<ExamPaper, Observable<ProblemContext>>() {
                    @Override
                    public Observable<ProblemContext> call(ExamPaper examPaper) {
                        ProblemContext problemContext = new ProblemContext();
                        // The type comes from the subclass, so one loader serves both response and
                        // analysis.
                        problemContext.setProblemType(getProblemType());
                        problemContext.setQuizzes(QtiPaperManager.transformQuizzes(examPaper));
                        // ProblemHomeActivity reads the cached context when it delivers events.
                        // ResponseContainerPresenter checks the cached context and config for
                        // unsaved answers on its next start.
                        QtiCacheManager.getInstance().setPaper(examPaper, problemContext);
                        ExamCacheManager.getInstance().setMeasureProblemConfig(mMeasureProblemConfig);
                        ExamCacheManager.getInstance().setUploadInfo(mUserExam.getUploadInfo());
                        // Restoring answers is the last step, and its observable supplies the
                        // context that start receives.
                        return QtiAnswerRestoreManager.restoreUserAnswers(problemContext, mMeasureProblemConfig);
                    }
                });
    }

    /**
     * 标记或取消标记当前页的题
     */
    @Override
    public void handleMarkClick(boolean isMark) {
        // Creates an answer if the page has none, so a mark can exist without a response.
        Answer answer = mProblemContext.getUserAnswerIfNullCreate(mView.getCurrentPosition());
        answer.putSerialExpand(ExamAnswerTransformManager.USER_ANSWER_MARK, isMark);
        answer.updateDataChange();
    }

    @Override
    public void onHandleAnswerConflict(boolean sure) {
    }

    @Override
    public void postEvent(String name, Object data) {
        EventBus.postEvent(name, data);
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }
}
