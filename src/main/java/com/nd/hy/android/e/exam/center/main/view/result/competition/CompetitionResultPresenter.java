/*
 * Runs the logic behind the competition report. It supplies competition-specific messages and,
 * once exam detail has loaded, requests the user's ranking and possibly a reward. The ranking
 * source depends on whether the answer came after the exam ended. The reward is requested only for
 * an answer made before the end that was not opened from history. Both requests run on the io
 * scheduler and report on the main thread. Their subscriptions join the inherited mSubscriptions,
 * and errors are only printed. The presenter also builds the cmp link used for sharing the
 * competition prepare page.
 */
package com.nd.hy.android.e.exam.center.main.view.result.competition;

import android.text.TextUtils;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.UserRanking;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.inject.DataLayerHelper;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.result.base.ResultContract;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 功能：竞赛考后报告页面逻辑控制器
 */
public class CompetitionResultPresenter extends BaseResultPresenter {

    public CompetitionResultPresenter(DataLayer.ExamCenterService service,
                                      ResultContract.View view,
                                      BaseSchedulerProvider schedulerProvider,
                                      ResultConfig resultConfig) {
        super(service, view, schedulerProvider, resultConfig);
    }
    
    @Override
    protected String currentJoinFinishContent() {
        return AppContextUtil.getString(R.string.hyeec_current_join_finished);
    }

    @Override
    protected String JoinContinueContent() {
        return AppContextUtil.getString(R.string.hyeec_competition_continue);
    }

    @Override
    protected void getExamDetailSuccess(boolean isAnswerAfterExamEnd) {
        // 获取用户分数排名
        getUserScoreRanking(isAnswerAfterExamEnd);

        // Ranking is always requested. For example, an answer made after the exam ended, or a
        // report opened from history, gets the ranking but no reward request.
        if (!isAnswerAfterExamEnd
                && !mResultConfig.isFromHistory()) { // 历史记录不需要领取积分
            // 获取用户奖励信息
            getUserReward();
        }
    }

    /**
     * 获取用户成绩排名信息
     */
    private void getUserScoreRanking(boolean isAnswerAfterExamEnd) {
        Observable<UserRanking> observable = null;

        // After the exam end, the ranking is looked up by exam and session. Otherwise it is the
        // user's best-score ranking, looked up by exam and the current user id.
        if (isAnswerAfterExamEnd) {
            observable = mExamCenterService.getChallengeUserRanking(
                    mResultConfig.getExamId(), mResultConfig.getSessionId());
        } else {
            observable = mExamCenterService.getUserMaxScoreRanking(
                    mResultConfig.getExamId(), UCManagerUtil.getUserId());
        }

        // This guards against the service returning no observable: the error is logged and nothing
        // is subscribed.
        if (null == observable) {
            Ln.e("observable is null!");
            return;
        }

        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserRanking>() {
                    @Override
                    public void call(UserRanking userRanking) {
                        // A null ranking leaves the view unchanged.
                        if (null == userRanking) {
                            return;
                        }

                        // The numeric ranking is passed as text, for example 3 becomes "3".
                        mView.setRanking(String.valueOf(userRanking.getRanking()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the stack trace is printed and the ranking row keeps whatever
                        // it showed.
                        throwable.printStackTrace();
                    }
                });
        // The subscription is kept in the inherited mSubscriptions alongside the presenter's other
        // requests.
        mSubscriptions.add(subscription);
    }

    /**
     * 获取用户奖励信息
     */
    private void getUserReward() {
        // The reward is fetched through DataLayerHelper.INSTANCE's service and keyed by exam id
        // and session id.
        Subscription subscription = DataLayerHelper.INSTANCE.getExamCenterService()
                .getUserReward(mResultConfig.getExamId(), mResultConfig.getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserRewardInfo>() {
                    @Override
                    public void call(UserRewardInfo userRewardInfo) {
                        if (null != userRewardInfo) {
                            // A reward without tip text opens no dialog, so only non-empty tips
                            // reach the view.
                            if (TextUtils.isEmpty(userRewardInfo.getTip())) {
                                return;
                            }

                            // 显示积分领取对话框
                            mView.showRewardDialogFragment(userRewardInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    protected String generateSharePrepareCmp(String examId) {
        // The share link carries exam_id and the configured custom_data as parameters, which
        // CmpUtils joins onto the competition_prepare cmp address.
        Map<String, String> bundle = new HashMap<>();
        bundle.put("exam_id", examId);
        bundle.put("custom_data", mResultConfig.getCustomData());

        return CmpUtils.montageCmpParam("cmp://com.nd.elearning.exam-center/competition_prepare", bundle);
    }
}
