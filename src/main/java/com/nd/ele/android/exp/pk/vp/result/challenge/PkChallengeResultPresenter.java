/*
 * Loads one challenge record by id and, once it arrives, the share setting for its PK. The loaded
 * record is kept in mPkRecord, and every later action reads it. Requests run on io and deliver on
 * ui; deliveries to a view that reports not added are dropped and leave mPkRecord unchanged.
 * goChallenge either opens random matching for the same PK or challenges the rival taken from the
 * record. onPkReturn just runs start again.
 */
package com.nd.ele.android.exp.pk.vp.result.challenge;

import android.content.Context;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchActivity;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchConfig;
import com.nd.ele.android.exp.pk.vp.result.base.PkBaseResultPresenter;

import rx.functions.Action1;

/**
 * 载入一场挑战的记录与分享设置；换对手时随机匹配，应战时向这场的对手发起挑战
 */
public class PkChallengeResultPresenter extends PkBaseResultPresenter {

    private final PkChallengeResultContract.View mView;
    private final String mPkRecordId;
    private final String mUserLatestAnswerTime;
    /**
     * Null until a load is delivered to an added view; goChallenge returns early while it is null.
     */
    private PkRecord mPkRecord;

    public PkChallengeResultPresenter(DataLayer repo, PkChallengeResultContract.View view, BaseSchedulerProvider schedulerProvider,
                                      String pkRecordId, String userLatestAnswerTime) {
        super(repo, schedulerProvider);
        mView = view;
        mPkRecordId = pkRecordId;
        mUserLatestAnswerTime = userLatestAnswerTime;
    }

    public void start() {
        mView.setLoadingIndicator(true);
        mSubscriptions.add(mPkGatewayService.getPkRecord(mPkRecordId, formatUserLatestAnswerTimeStr(mUserLatestAnswerTime))
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkRecord>() {
                    @Override
                    public void call(PkRecord pkRecord) {
                        if (mView.isAddedFragment()) {
                            mPkRecord = pkRecord;
                            mView.setLoadingIndicator(false);
                            mView.refreshView(pkRecord);
                            // The share setting needs the record's PK id, so it is requested only
                            // after the record arrives.
                            getShareSetting(pkRecord.getPkId());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView.isAddedFragment()) {
                            // After an error the loading indicator stays on, and mPkRecord keeps
                            // any earlier value.
                            mView.showErrorIndicator(throwable);
                        }
                    }
                }));
    }

    /**
     * 回到这页时重新载入
     */
    public void onPkReturn() {
        // Each call adds another subscription to the composite and shows the loading indicator
        // again.
        start();
    }

    /**
     * @param changeOpponent 换对手（随机匹配），否则向这场的对手发起挑战
     */
    public void goChallenge(boolean changeOpponent) {
        if (mPkRecord == null) {
            return;
        }
        if (changeOpponent) {
            PkRandomMatchActivity.launch(mView.getContext(), new PkRandomMatchConfig.Builder().setPkId(mPkRecord.getPkId()).build());
        } else {
            // The rival's id is sent as a string.
            PkGoPageHelper.goPagePkChallenge(mView.getContext(), mPkRecord.getPkId(), String.valueOf(getRival().getUserId()));
        }
    }

    private UcUserDisplay getRival() {
        UcUserDisplay challenger = mPkRecord.getChallenger();
        // With a challenger id of 7 and a user id of "7", the defender is returned. Otherwise the
        // challenger is returned, which is null when the record has none.
        return challenger != null && String.valueOf(challenger.getUserId()).equals(UcManagerUtil.getUserId())
                ? mPkRecord.getDefender() : challenger;
    }

    public void clickShareBtn(Context context) {
        // Uses the PK id and name of the loaded record.
        handleClickShareBtn(context, mPkRecord.getPkId(), mPkRecord.getName());
    }

    @Override
    protected void showShareBtn() {
        mView.showShareBtn();
    }

    public void unSubscribe() {
        mSubscriptions.clear();
    }
}
