/*
 * Runs the preparation screen for an exercise. It fills the shared prepare layout, adds a
 * total-score line, and, when the config asks to receive progress, puts a progress-sync handshake
 * in front of the base start action. startResponse shows a spinner over the response button, then
 * either calls the prepare service or fires an app-factory event. Two @ReceiveEvents handlers, for
 * sync success and sync error, hide the spinner, and success then runs the base start. mExamDetail
 * is shared state: prepareExam writes the server's data, session and status into it, and
 * dismissResponseLoading rebuilds the button from it through the presenter.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.exercise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.body.PrepareExamBody;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.utils.ExamCenterAnalyticsUtil;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BaseGeneralPrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.e.exam.center.main.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.zen.android.rt.RichTextView;

import rx.functions.Action1;

public class ExercisePrepareFragment extends BaseGeneralPrepareFragment {

    private TextView mTvPassScore;
    /** 进度加载中的 ProgressBar */
    private CircularProgressBar mCpbResponseLoading;

    public ExercisePrepareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the config in the fragment arguments under the key "PREPARE_CONFIG" before the
     * fragment is returned.
     */
    public static ExercisePrepareFragment newInstance(PrepareConfig prepareConfig) {

        return FragmentBuilder.create(new ExercisePrepareFragment()).putSerializable("PREPARE_CONFIG", prepareConfig).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_exercise_prepare;
    }

    @Override
    protected BasePreparePresenter getPresenter() {
        // Builds a new presenter on each call, with this fragment as its view; mExamId is read at
        // call time, so the presenter gets whatever id is set by then.
        return new ExercisePreparePresenter(getDataLayer().getExamCenterService(), this, SchedulerProvider.getInstance(), mExamId);
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView, so the base views are bound first; these two views are used
        // by refreshView and by the spinner helpers.
        mTvPassScore = findView(R.id.tv_pass_score);
        mCpbResponseLoading = findView(R.id.pb_exam_statue_loading);
    }

    @Override
    public void refreshView(ExamDetail examDetail) {
        super.refreshView(examDetail);
        // Shows the exam's total score, formatted by NumberUtils with 1 as the digit argument,
        // followed by the score-unit string.
        String passStatus = NumberUtils.decimalFormatScore(examDetail.getTotalScore(), 1) + getString(R.string.hyeec_score_unit_en_null);
        mTvPassScore.setText(passStatus);
    }

    /**
     * 训练开始，同步用户练习进度数据
     */
    protected void prepareExam() {
        // Pull-to-refresh is turned off before the request that will write into mExamDetail.
        mSrlPrepare.setEnabled(false);
        getDataLayer().getExamCenterService()
                .prepareExam(mExamId, new PrepareExamBody())
                .compose(this.<UserExam>transformSchedulers())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        UserExam userExam = (UserExam) o;
                        // A null result changes nothing in mExamDetail, so the button is rebuilt
                        // exactly as it was before the tap.
                        if (userExam == null) {
                            dismissResponseLoading();
                            return;
                        }
                        // New data, session and status go into mExamDetail so the next
                        // dismissResponseLoading builds the button from the fresh status. A
                        // non-null result with status 112 leaves the spinner showing; the sync
                        // success or error event below hides it.
                        mExamDetail.setUserExamData(userExam.getUserExamData());
                        mExamDetail.setSessionId(userExam.getSessionId());
                        mExamDetail.setStatus(userExam.getStatus());
                        // Only status 112 sends the start event; any other returned status keeps
                        // the copied data and restores the button from it.
                        if (userExam.getStatus() == 112) {
                            sendSdpEvent("ele.measure.ON_EXERCISE_START");
                        } else {
                            dismissResponseLoading();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure mExamDetail is untouched, so the button returns to its
                        // pre-tap state and then the error message is shown.
                        dismissResponseLoading();
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void startResponse(String measureId) {
        // When the config does not ask for progress, the base start runs at once with the given
        // measureId and no spinner is shown.
        if (mPrepareConfig.isReceiverProgress()) {
            showResponseLoading();
            // 4 and 32 call prepareExam first; 8 and 112 send the start event straight away.
            // Either way the spinner stays until a sync event arrives, unless prepare fails,
            // returns null or returns a status other than 112.
            switch (mExamDetail.getStatus()) {
                case 4:
                case 32:
                    prepareExam();
                    break;
                case 8:
                case 112://领取但未答题
                    if (mExamDetail.getStatus() == 8) {//继续答题
                        // The analytics calls run only on this branch; a start event sent later
                        // from prepareExam logs no analytics.
                        ExamCenterAnalyticsUtil.continueAssessment(mExamId);
                    } else {
                        ExamCenterAnalyticsUtil.startAssessment(mExamId);
                    }
                    sendSdpEvent("ele.measure.ON_EXERCISE_START");
                    break;
                // Any status other than 4, 8, 32 and 112 restores the button and reports a status
                // error, with no request and no event.
                default:
                    dismissResponseLoading();
                    showMessage(R.string.hyeec_statue_error);
                    break;
            }
        } else {
            super.startResponse(measureId);
        }
    }

    @Override
    public void setEnrollComponentHintVisibility(boolean visibility) {
        //do nothing
    }

    /**
     * Fires the named event through AppFactory with the current context and a map that holds
     * EXERCISE_ID and the config's CUSTOM_DATA.
     */
    private void sendSdpEvent(String eventName) {
        MapScriptable param = new MapScriptable();
        param.put("EXERCISE_ID", mExamId);
        param.put("CUSTOM_DATA", mPrepareConfig.getCustomData());
        AppFactory.instance().triggerEvent(getContext(), eventName, param);
    }

    /**
     * Called through super, so the progress check in the override is skipped and cannot loop back
     * here; the base start gets mExamId, not the measureId passed to the override.
     */
    @ReceiveEvents(name = "ele.ec.ON_EXERCISE_SYNC_SUCCESS")
    private void exerciseActiveSuccess() {
        dismissResponseLoading();
        super.startResponse(mExamId);
    }

    @ReceiveEvents(name = "ele.ec.ON_EXERCISE_SYNC_ERROR")
    private void exerciseActiveError() {
        // The button is rebuilt from mExamDetail, which may already hold the status that
        // prepareExam copied in.
        dismissResponseLoading();
        showToast(getString(R.string.hyeec_exercise_progress_sync_fail));
    }

    private void showResponseLoading() {
        // Clearing the text and the click listener keeps a second tap from starting another
        // request while the spinner shows; dismissResponseLoading hands the button back to the
        // presenter.
        mTvResponse.setText("");
        mTvResponse.setOnClickListener(null);
        mCpbResponseLoading.setVisibility(View.VISIBLE);
    }

    private void dismissResponseLoading() {
        mCpbResponseLoading.setVisibility(View.GONE);
        mPresenter.setResponseStatue(mExamDetail);
    }

    @Override
    public void showEnrollRejectOpinion(String opinionContent) {
        // do nothing
    }

    @Override
    public ExamSimpleHeader getSimpleHeader() {
        return findView(R.id.sh_header);
    }

    @Override
    public LoadingAndTipView getLoadingAndTipView() {
        return findView(R.id.view_loading_and_tip);
    }

    @Override
    public SwipeRefreshLayoutPlus getSwipeRefreshLayout() {
        return findView(R.id.srl_prepare);
    }

    @Override
    public ScrollView getScrollViewContainer() {
        return findView(R.id.sv_description);
    }

    @Override
    public TextView getResponseRanking() {
        return findView(R.id.tv_response_ranking);
    }

    /**
     * Returns null here, as do getEnrollContainer and getResponseDuration, and
     * getEnrollContainerId returns 0, for views that this layout does not supply.
     */
    @Override
    public TextView getPblRanking() {
        return null;
    }

    @Override
    public TextView getResponseHistory() {
        return findView(R.id.tv_response_history);
    }

    @Override
    public TextView getResponse() {
        return findView(R.id.tv_response);
    }

    @Override
    public FrameLayout getEnrollContainer() {
        return null;
    }

    @Override
    public TextView getQuestionCount() {
        return findView(R.id.tv_question_count);
    }

    @Override
    public TextView getResponseDuration() {
        return null;
    }

    @Override
    public RichTextView getDescription() {
        return findView(R.id.tv_description_content);
    }

    @Override
    public int getEnrollContainerId() {
        return 0;
    }

}
