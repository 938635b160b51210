/*
 * Loads one attempt for a result page by zipping two requests, the user's attempt and the exam
 * detail, so the screen updates only after both succeed. On success it refreshes the view, sets
 * the response button from the exam status and passes the answer-after-end flag to the subclass.
 * Any failure shows the error view. Subclasses provide the button texts, the handling after a
 * successful load and the prepare page address built from the exam id.
 */
package com.nd.hy.android.e.exam.center.main.view.result.base;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * 结果页的 Presenter：取本次作答与考试详情，显示成绩，并按考试状态设置再次作答按钮
 */
public abstract class BaseResultPresenter {

    protected final DataLayer.ExamCenterService mExamCenterService;
    protected final ResultContract.View mView;
    protected final BaseSchedulerProvider mSchedulerProvider;
    protected final ResultConfig mResultConfig;
    /**
     * clear() in unSubscribe cancels pending loads but keeps the composite usable for a later
     * start.
     */
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Written inside the zip function, which runs before the success callback, so setResponseBtn
     * reads the detail from this same load.
     */
    protected ExamDetail mExamDetail;

    public BaseResultPresenter(DataLayer.ExamCenterService examCenterService, ResultContract.View view,
                               BaseSchedulerProvider schedulerProvider, ResultConfig resultConfig) {
        mExamCenterService = examCenterService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mResultConfig = resultConfig;
    }

    public void start() {
        mView.setLoadingIndicator(true);
        // zip combines one item from each request; if either one fails, the combined load fails
        // and only the error callback runs.
        Subscription subscription = Observable.zip(
                mExamCenterService.getUserExam(mResultConfig.getExamId(), mResultConfig.getSessionId()),
                mExamCenterService.getExamDetail(mResultConfig.getExamId()),
                new Func2<UserExam, ExamDetail, UserExam>() {
                    @Override
                    public UserExam call(UserExam userExam, ExamDetail examDetail) {
                        // Stored on the side, because the combined stream carries only the
                        // UserExam.
                        mExamDetail = examDetail;
                        return userExam;
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExam>() {
                    @Override
                    public void call(UserExam userExam) {
                        // A reply that reaches a detached fragment is dropped.
                        if (!mView.isAddedFragment()) {
                            return;
                        }
                        mView.setLoadingIndicator(false);
                        mView.refreshView(userExam);
                        // Runs after refreshView and reads mExamDetail, which the zip function set
                        // just before.
                        setResponseBtn();
                        // Missing attempt data counts as false, e.g. a null getUserExamData passes
                        // false to the subclass.
                        boolean isAnswerAfterExamEnd = userExam.getUserExamData() != null
                                && userExam.getUserExamData().isAnswerAfterExamEnd();
                        getExamDetailSuccess(isAnswerAfterExamEnd);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every failure shows the full error view, and its retry calls start
                        // again.
                        if (mView.isAddedFragment()) {
                            mView.setLoadingIndicator(false);
                            mView.showErrorIndicator(throwable.getMessage());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    public void unSubscribe() {
        mSubscriptions.clear();
    }

    /**
     * 作答未完成（状态 8）可继续，否则本次已结束
     */
    private void setResponseBtn() {
        // A null detail or any status other than 8 takes the else branch, which disables the
        // button and shows the finish text.
        if (mExamDetail != null && mExamDetail.getStatus() == 8) {
            mView.setResponseBtnContent(JoinContinueContent(), true);
        } else {
            mView.setResponseBtnContent(currentJoinFinishContent(), false);
        }
    }

    /**
     * 再次作答进入的准备页地址
     */
    public String getPreparePage() {
        // Built only from the config's exam id; the session id plays no part.
        return generateSharePrepareCmp(mResultConfig.getExamId());
    }

    /**
     * Defaults to true; subclasses may override it.
     */
    protected boolean isShowShare() {
        return true;
    }

    protected abstract String currentJoinFinishContent();

    protected abstract String JoinContinueContent();

    protected abstract void getExamDetailSuccess(boolean isAnswerAfterExamEnd);

    protected abstract String generateSharePrepareCmp(String examId);
}
