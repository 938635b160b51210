/*
 * Loads one exam's detail for a prepare screen and turns it into view state. start shows the
 * loading indicator and calls getExamDetail. On success it stores the detail, derives the time
 * zone type, pushes both to the view and then sets the response button. On failure it shows a full
 * error view if no detail has been loaded yet, or only a toast otherwise. Subclasses decide the
 * appoint-period button and the enroll model type. Each request joins mSubscriptions, so
 * unSubscribe cancels all pending ones together.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.base;

import android.text.TextUtils;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.helper.ExamTimeZoneTypeHelper;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 准备页的 Presenter：取考试详情，按所处时段与用户状态设置作答按钮
 */
public abstract class BasePreparePresenter {

    protected final DataLayer.ExamCenterService mExamCenterService;
    protected final BasePrepareContract.View mView;
    protected final BaseSchedulerProvider mSchedulerProvider;
    protected final String mExamId;
    /**
     * clear() unsubscribes the held requests but keeps the composite usable, so later loads can
     * still be added.
     */
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Null until the first successful load; clickResponseBtn and the error handler both branch on
     * that.
     */
    protected ExamDetail mExamDetail;
    protected ExamTimeZoneType mExamTimeZoneType;
    protected boolean mIsEnrollSuccess;

    public BasePreparePresenter(DataLayer.ExamCenterService examCenterService, BasePrepareContract.View view,
                                BaseSchedulerProvider schedulerProvider, String examId) {
        mExamCenterService = examCenterService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mExamId = examId;
    }

    public void start() {
        mView.setLoadingIndicator(true);
        getExamDetail();
    }

    /**
     * Empty hook for subclasses that need to act when the screen resumes.
     */
    public void onResume() {
    }

    public void unSubscribe() {
        mSubscriptions.clear();
    }

    public void getExamDetail() {
        Subscription subscription = mExamCenterService.getExamDetail(mExamId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ExamDetail>() {
                    @Override
                    public void call(ExamDetail examDetail) {
                        // A reply that reaches a detached fragment is ignored, so no view is
                        // touched after it leaves.
                        if (!mView.isAddedFragment()) {
                            return;
                        }
                        mView.setLoadingIndicator(false);
                        mExamDetail = examDetail;
                        // Must come before setResponseStatue, which reads mExamTimeZoneType; in
                        // the other order the button would follow the previous zone.
                        mExamTimeZoneType = ExamTimeZoneTypeHelper.getExamTimeZoneType(examDetail);
                        mIsEnrollSuccess = examDetail.isEnrollSuccess();
                        mView.setExamTimeZoneType(mExamTimeZoneType);
                        mView.refreshView(examDetail);
                        setResponseStatue(examDetail);
                        // The ranking button appears only for a non-empty reward template id.
                        if (!TextUtils.isEmpty(examDetail.getRewardTemplateId())) {
                            mView.showPblRankingBtn(examDetail.getRewardTemplateId());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!mView.isAddedFragment()) {
                            return;
                        }
                        mView.setLoadingIndicator(false);
                        // Before any detail exists the screen has nothing to show, so the full
                        // error view replaces it; after a successful load the old content stays
                        // and a toast reports the failure.
                        if (mExamDetail == null) {
                            mView.showErrorIndicator(throwable.getMessage());
                        } else {
                            mView.showToast(throwable.getMessage());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    public void refreshExamDetailByErrorStatus() {
        // Same load as start, but it drives the pull-to-refresh spinner instead of the loading
        // indicator.
        mView.setRefreshing(true);
        getExamDetail();
    }

    public void clickResponseBtn() {
        if (mExamDetail != null) {
            // Does nothing before the first successful load; the id passed on is the one given to
            // the constructor.
            mView.startResponse(mExamId);
        }
    }

    /**
     * 预约期交给 setResponseAppointStatue，已结束不可作答，其余按用户状态（setResponseJoinStatue）
     */
    public void setResponseStatue(ExamDetail examDetail) {
        // Hidden first so every branch starts from the same state; the appoint handler may show it
        // again.
        mView.setEnrollComponentHintVisibility(false);
        if (mExamTimeZoneType == ExamTimeZoneType.APPOINT) {
            setResponseAppointStatue();
        } else if (mExamTimeZoneType == ExamTimeZoneType.FINISH && examDetail.getStatus() != 8) {
            mView.setResponseBtnContent(R.string.hyeec_status_end, false);
        } else {
            setResponseJoinStatue(examDetail);
        }
    }

    protected void setResponseJoinStatue(ExamDetail examDetail) {
        // Every branch here disables the button: 0 and 1 each have their own text, 16 and 80 share
        // the wait-for-mark text, and any unlisted status shows the ended text.
        switch (examDetail.getStatus()) {
            case 0:
                mView.setResponseBtnContent(R.string.hyeec_disabled, false);
                break;
            case 1:
                mView.setResponseBtnContent(R.string.hyeec_status_waiting, false);
                break;
            case 16:
            case 80:
                mView.setResponseBtnContent(R.string.hyeec_status_wait_for_mark, false);
                break;
            default:
                mView.setResponseBtnContent(R.string.hyeec_status_end, false);
                break;
        }
    }

    /**
     * Called only for the APPOINT zone; each subclass sets the button itself.
     */
    protected abstract void setResponseAppointStatue();

    /**
     * Enroll model code supplied by each subclass.
     */
    protected abstract int getEnrollModelType();
}
