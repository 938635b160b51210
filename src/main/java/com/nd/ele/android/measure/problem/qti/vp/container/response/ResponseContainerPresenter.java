/*
 * Response-mode container presenter. Before loading, start checks the caches left by an earlier
 * run. If they belong to the same exam and hold answers still to submit, that context and its
 * session id become the local copy. The remote context may then arrive from the same session with
 * a changed local answer that differs from the remote one. In that case the flow stops at the
 * conflict dialog, and the user's choice either merges or drops the local answers before the
 * problem is shown. Showing the problem starts a countdown to the finish time, which posts a
 * time-out event once.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerPresenter;
import com.nd.ele.android.measure.problem.qti.vp.container.base.ContainerContract;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.hy.android.e.exam.center.main.utils.CmpUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 作答容器的 Presenter：载入作答，倒计时到点发出 EXAM_TIME_OUT；
 * 同一次作答上次有未保存的作答且与远端不同时，先请用户选择保留哪一份
 */
public class ResponseContainerPresenter extends BaseContainerPresenter {

    /**
     * Non-null only while a conflict may be pending; cleared once the user has chosen.
     */
    private ProblemContext mLocalProblemContext;
    private String mLocalSessionId;
    private RxTimer mTimer;
    /**
     * Guards the time-out event so it is posted at most once per presenter.
     */
    private boolean mTimeOut;

    public ResponseContainerPresenter(ContainerContract.View view, MeasureProblemConfig measureProblemConfig) {
        super(view, measureProblemConfig);
    }

    @Override
    protected int getProblemType() {
        MeasureResponseType responseType = mMeasureProblemConfig.getMeasureResponseType();
        // Null or NORMAL_RESPONSE gives TYPE_RESPONSE; every other response type gives
        // TYPE_SINGLE_RESPONSE.
        return responseType == null || responseType == MeasureResponseType.NORMAL_RESPONSE
                ? ProblemContext.TYPE_RESPONSE : ProblemContext.TYPE_SINGLE_RESPONSE;
    }

    @Override
    public void start() {
        // Read before super.start, because loading overwrites these caches with the new paper,
        // context and config.
        MeasureProblemConfig lastConfig = ExamCacheManager.getInstance().getMeasureProblemConfig();
        ProblemContext lastContext = QtiCacheManager.getInstance().getProblemContext();
        // The local copy is kept only when every condition holds: both caches are set, the exam id
        // matches, and the manager counts more than zero answers still to submit.
        if (lastConfig != null && lastContext != null && TextUtils.equals(lastConfig.getExamId(), mMeasureProblemConfig.getExamId())
                && QtiAnswerRestoreManager.getNeedSubmittedUserAnswerSize(lastContext, false) > 0) {
            mLocalProblemContext = lastContext;
            mLocalSessionId = lastConfig.getSessionId();
        }
        super.start();
    }

    @Override
    protected void onProblemLoaded(ProblemContext problemContext) {
        // The config's session id was just set from the latest exam record. A local copy from an
        // older session is therefore ignored and the remote answers are shown.
        if (mLocalProblemContext != null && TextUtils.equals(mLocalSessionId, mMeasureProblemConfig.getSessionId())
                && isLocalAnswerDifferent(problemContext)) {
            // Loading is hidden but the pages are not shown; the flow resumes only in
            // onHandleAnswerConflict.
            mView.setLoadingIndicator(false);
            mView.showAnswerConflictDialog();
            return;
        }
        showProblem(problemContext);
    }

    @Override
    public void onHandleAnswerConflict(boolean sure) {
        // With sure, the remote answers stay as they are. Otherwise each changed local answer
        // replaces the remote one at the same index: if index 2 changed locally and index 3 did
        // not, only index 2 is overwritten. mProblemContext is the remote context stored by start
        // before onProblemLoaded ran.
        if (!sure) {
            for (int index = 0; index < mProblemContext.getQuizTotalCount(); index++) {
                Answer local = mLocalProblemContext.getUserAnswerByIndex(index);
                if (local != null && local.isChanged()) {
                    mProblemContext.updateAnswerByIndex(index, local);
                }
            }
        }
        // Dropped so a later load does not raise the dialog again.
        mLocalProblemContext = null;
        showProblem(mProblemContext);
    }

    private boolean isLocalAnswerDifferent(ProblemContext remoteContext) {
        for (int index = 0; index < remoteContext.getQuizTotalCount(); index++) {
            Answer local = mLocalProblemContext.getUserAnswerByIndex(index);
            Answer remote = remoteContext.getUserAnswerByIndex(index);
            // Only changed local answers count. A missing remote answer compares as null content,
            // so any non-null local content counts as different.
            if (local != null && local.isChanged()
                    && !TextUtils.equals(local.getContent(), remote == null ? null : remote.getContent())) {
                return true;
            }
        }
        return false;
    }

    private void showProblem(ProblemContext problemContext) {
        // Hides loading and shows the pages before the timer is set up.
        super.onProblemLoaded(problemContext);
        long userFinishTime = mMeasureProblemConfig.getUserFinishTime();
        // The timer appears only when a positive finish time was copied from the exam record.
        mView.setTimerVisible(userFinishTime > 0);
        if (userFinishTime > 0) {
            // Uses server time: a finish time 90 500 ms ahead gives 90 seconds. A finish time
            // already past gives a negative value, which the next call clamps to 0.
            long remainSeconds = (userFinishTime - ServerTimeUtils.getServerTimeMillis()) / 1000;
            mTimer = RxTimer.create()
                    .setBaseSecond(Math.max(remainSeconds, 0))
                    .setDirection(1)
                    .setInvokeChangeOnStart(true)
                    .setOnChangeListener(new RxTimer.OnChangeListener() {
                        @Override
                        public void onChange(long sec, String content) {
                            mView.setTimerValue(sec, content);
                            // A value of 0 or less posts EXAM_TIME_OUT. mTimeOut keeps later calls
                            // at or below 0 from posting it again.
                            if (sec <= 0 && !mTimeOut) {
                                mTimeOut = true;
                                EventBus.postEvent("ele.measure.problem.EXAM_TIME_OUT");
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     * 为当前页的题记笔记：打开记笔记的页面
     */
    public void handleNoteClick(Activity activity) {
        // LinkedHashMap keeps the parameters in insertion order when they are joined onto the note
        // component address.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("biz_param", mMeasureProblemConfig.getNoteBizParam());
        params.put("biz_other_data", mMeasureProblemConfig.getNoteBizOtherData());
        // The pager position is mapped to a quiz index before the quiz id is looked up.
        params.put("question_id", QtiPaperManager.getQuizIdByIndex(
                mProblemContext.getQuizIndexByPosition(mView.getCurrentPosition())));
        AppFactory.instance().goPage(activity, CmpUtils.montageCmpParam(mMeasureProblemConfig.getNoteBizCmp(), params));
    }

    @Override
    public void unSubscribe() {
        super.unSubscribe();
        // The timer exists only when a finish time was set and the problem has been shown.
        if (mTimer != null) {
            mTimer.destroy();
        }
    }
}
