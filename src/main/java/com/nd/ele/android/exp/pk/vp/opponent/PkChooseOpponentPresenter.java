/*
 * Loads the PK detail, the user's own PK record and the rival's record in parallel, then shows
 * both records and the challenge rules. The rival record kept after loading gates goChallenge:
 * nothing happens before it arrives, a forbidden rival gets a dialog, and otherwise the match page
 * opens. randomMatch opens random matching for the same PK, and unSubscribe drops a pending load.
 */
package com.nd.ele.android.exp.pk.vp.opponent;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchActivity;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchConfig;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func3;
import rx.subscriptions.CompositeSubscription;

/**
 * 载入 PK 详情（剩余挑战次数）、自己与对手的战绩（对手的带挑战他的积分预测）；对手不可挑战时提示，否则开始挑战
 */
public class PkChooseOpponentPresenter implements PkChooseOpponentContract.Presenter {

    private final DataLayer mDataLayer;
    private final PkChooseOpponentContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final String mPkId;
    private final String mRivalId;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Null until start succeeds.
     */
    private PkUser mRival;

    public PkChooseOpponentPresenter(DataLayer dataLayer, PkChooseOpponentContract.View view,
                                     BaseSchedulerProvider schedulerProvider, String pkId, String rivalId) {
        mDataLayer = dataLayer;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mPkId = pkId;
        mRivalId = rivalId;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        DataLayer.PkGatewayService service = mDataLayer.getPkGatewayService();
        // zip waits for all three calls; if any one fails, the whole load fails and shows the
        // error with retry.
        mSubscriptions.add(Observable.zip(service.getPkDetail(mPkId), service.getPkUser(mPkId, UcManagerUtil.getUserId()),
                service.getPkUser(mPkId, mRivalId), new Func3<PkDetailV2, PkUser, PkUser, Object[]>() {
                    @Override
                    public Object[] call(PkDetailV2 pkDetailV2, PkUser me, PkUser rival) {
                        // Packed into an array and cast back by index, so the order 0 detail, 1
                        // me, 2 rival must match the casts below.
                        return new Object[]{pkDetailV2, me, rival};
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Object[]>() {
                    @Override
                    public void call(Object[] result) {
                        // Results that arrive after the fragment is detached are dropped.
                        if (mView.isAddedFragment()) {
                            mView.setLoadingIndicator(false);
                            showDetail((PkDetailV2) result[0], (PkUser) result[1], (PkUser) result[2]);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView.isAddedFragment()) {
                            mView.showErrorIndicator(throwable, true);
                        }
                    }
                }));
    }

    private void showDetail(PkDetailV2 pkDetailV2, PkUser me, PkUser rival) {
        mRival = rival;
        mView.refreshView(me, rival);
        // -1 marks an unknown chance when the detail has no PkVo and is passed through unchanged.
        int chance = pkDetailV2.getPkVo() == null ? -1 : pkDetailV2.getPkVo().getChance();
        // A missing prediction falls back to a default PkPrediction before formatting.
        PkPrediction prediction = rival.getPkPrediction() == null ? new PkPrediction() : rival.getPkPrediction();
        // Remaining tries are the chance minus the times already used, floored at 0: chance 3 with
        // 1 used gives 2, and with 5 used gives 0.
        mView.setPkRule(chance == -1 ? -1 : Math.max(chance - pkDetailV2.getUserPkTimes(), 0),
                NumberUtil.formatPoint(prediction.getWinPkPoint()), NumberUtil.formatPoint(prediction.getLosePkPoint()),
                NumberUtil.formatPoint(prediction.getDrawnPkPoint()));
    }

    @Override
    public void goChallenge() {
        // Ignored until start has loaded the rival.
        if (mRival == null) {
            return;
        }
        if (mRival.isForbidden()) {
            mView.showPkForbidDialog(mPkId, mRivalId);
        } else {
            PkGoPageHelper.goPagePkMatch(mView.getContext(), mPkId, mRivalId);
        }
    }

    @Override
    public void randomMatch() {
        PkRandomMatchActivity.launch(mView.getContext(), new PkRandomMatchConfig.Builder().setPkId(mPkId).build());
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes everything but keeps the composite usable, so start can run again.
        mSubscriptions.clear();
    }
}
