/*
 * Saves unsubmitted answers before exit. start() asks QtiAnswerRestoreManager how many answers
 * still need submitting, and when there are none it reports success at once. Otherwise saveAnswer
 * shows the loading panel and runs the remote save on the io scheduler, with results delivered on
 * the ui scheduler. A true result goes to onSaveSuccess, while false or an error goes to
 * onSaveFail. The save subscription is kept in mSubscriptions, so unSubscribe can drop it.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import android.support.annotation.NonNull;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 退出 presenter
 */
public class ExitPresenter implements ExitContract.Presenter {

    @NonNull
    private final ExitContract.View mView;

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    @NonNull
    private final ProblemContext mProblemContext;

    @NonNull
    private final MeasureProblemConfig config;

    /**
     * A CompositeSubscription is used because clear() unsubscribes everything held and leaves it
     * usable for later adds.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;


    public ExitPresenter(@NonNull ExitContract.View taskView,
                         @NonNull BaseSchedulerProvider schedulerProvider, @NonNull ProblemContext problemContext, @NonNull MeasureProblemConfig measureProblemConfig) {
        mView = taskView;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        this.config = measureProblemConfig;
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {

        int count = QtiAnswerRestoreManager.getNeedSubmittedUserAnswerSize(mProblemContext, false);
        // A count of zero or less skips the network and the loading panel and goes straight to
        // success.
        if(0 >= count){
            mView.onSaveSuccess();
            return;
        }

        saveAnswer();
    }

    private void saveAnswer() {

        // The loading panel is raised before subscribing, so it is already visible while the
        // request runs.
        mView.setLoadingIndicator(true);
        mView.setLoadingContent(R.string.hyee_loading_save_answer);

        // Passes the same false flag used for the count above. Subscribing on io keeps the upload
        // off the main thread, and observing on ui lets the callbacks touch views.
        Subscription subscription = QtiAnswerRestoreManager.saveAnswerToRemote(mProblemContext, config, false)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean isSaveSuccess) {
                        if(isSaveSuccess){
                            mView.onSaveSuccess();
                        }else{
                            mView.onSaveFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // An error is handled like a false result, so the view still shows the
                        // failure message and exits.
                        mView.onSaveFail();
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // Clears rather than unsubscribes the composite, which stops the pending save callback
        // without making the composite unusable.
        if (null != mSubscriptions) {
            mSubscriptions.clear();
        }
    }
}
