/*
 * Runs one PK answering session from start to finish. start chains three calls: the PK detail (for
 * the name), then startSession, which begins either a solo score run or a challenge against
 * mRivalId, then the questions of the returned session, which go to the paper player. Until the
 * player reports success, the title bar can only exit; the load-success event swaps in the scoring
 * title bar built from mTitleBarConfig, which startSession has already filled with the defender's
 * data. Back either forces a manual submit or closes the screen, and a successful submit opens the
 * matching result page and finishes this one.
 */
package com.nd.ele.android.exp.pk.vp.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.PkProgressType;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.data.model.UserInfo;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.ele.android.exp.pk.vp.base.PkContainerActivity;
import com.nd.ele.android.exp.pk.vp.container.title.PkExitTitleBarFragment;
import com.nd.ele.android.exp.pk.vp.container.title.PkTitleBarConfig;
import com.nd.ele.android.exp.pk.vp.container.title.PkTitleBarFragment;
import com.nd.ele.android.exp.pk.vp.prepare.base.BasePrepareFragment;
import com.nd.ele.android.exp.pk.vp.result.answer.PkAnswerResultConfig;
import com.nd.ele.android.exp.pk.vp.result.answer.PkAnswerResultFragment;
import com.nd.ele.android.exp.pk.vp.result.challenge.PkChallengeResultFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * PK 的作答：载入 PK，开始一次刷分作答（没有对手）或对对手的挑战，在试卷播放器中逐题作答（每题提交后批改），
 * 标题栏为 PkTitleBarFragment（载入好之前为只能离开的 PkExitTitleBarFragment）；交卷后打开刷分或挑战的结果
 */
public class PkResponseContainerFragment extends PkBaseFragment {

    private static final String PK_ID = "pk_id";
    private static final String RIVAL_ID = "rival_id";
    private static final String FIRST_ANSWER = "first_answer";

    /**
     * Restored from the arguments put by newInstance; a null rival id means a solo score run
     * rather than a challenge.
     */
    @Restore(PK_ID)
    private String mPkId;
    @Restore(RIVAL_ID)
    private String mRivalId;
    /**
     * Only passed on to the answer result page after a solo run.
     */
    @Restore(FIRST_ANSWER)
    private boolean mFirstAnswer;

    private LoadingAndTipView mViewLoadingAndTip;
    /**
     * PK name from the detail; stays null when the detail has no PkVo, which showPaper turns into
     * an empty string.
     */
    private String mName;
    /**
     * Session id taken in the second step of start; used to build the paper and the solo result
     * page.
     */
    private String mSessionId;
    /**
     * Set only in challenge mode; the challenge result page is opened with it.
     */
    private String mPkRecordId;
    /**
     * Filled across the load chain (PK id, then defender data, then start info) and built only
     * when the paper player reports success.
     */
    private PkTitleBarConfig.Builder mTitleBarConfig;
    /**
     * Turns true on player load success and decides what back does.
     */
    private boolean mPaperPlayerLoadFinish;

    public static PkResponseContainerFragment newInstance(String pkId, String rivalId, boolean firstAnswer) {
        return FragmentBuilder.create(new PkResponseContainerFragment())
                .putString(PK_ID, pkId)
                .putString(RIVAL_ID, rivalId)
                .putBoolean(FIRST_ANSWER, firstAnswer)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_response_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        // Exit-only placeholder title bar until the paper has loaded.
        replaceFragment(new PkExitTitleBarFragment(), R.id.fl_title_bar);
        start();
    }

    /**
     * Also the retry target of the fail view, so each call shows loading again and starts from a
     * fresh title config.
     */
    private void start() {
        mViewLoadingAndTip.showLoadingView();
        // Recreated on every call, so a retry begins with only the PK id set.
        mTitleBarConfig = new PkTitleBarConfig.Builder().setPkId(mPkId);
        getDataLayer().getPkGatewayService().getPkDetail(mPkId)
                .flatMap(new Func1<PkDetailV2, Observable<UserExamSession>>() {
                    @Override
                    public Observable<UserExamSession> call(PkDetailV2 pkDetailV2) {
                        mName = pkDetailV2.getPkVo() == null ? null : pkDetailV2.getPkVo().getName();
                        // In challenge mode this fills mTitleBarConfig before the questions are
                        // fetched.
                        return startSession();
                    }
                })
                .flatMap(new Func1<UserExamSession, Observable<PagerContainer<Question>>>() {
                    @Override
                    public Observable<PagerContainer<Question>> call(UserExamSession session) {
                        mSessionId = session.getUserExamSessionId();
                        // All questions of the session are fetched in one call, keyed by "ids".
                        return getDataLayer().getResourceGatewayService().getQuestions(
                                Collections.singletonMap("ids", session.getQuestionIds()));
                    }
                })
                .compose(this.<PagerContainer<Question>>transformSchedulers())
                .subscribe(new Action1<PagerContainer<Question>>() {
                    @Override
                    public void call(PagerContainer<Question> questions) {
                        // Drops the result if the fragment was detached while loading.
                        if (isAdded()) {
                            showPaper(questions.getItems());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isAdded()) {
                            // A failure at any of the three steps shows one fail view, and its
                            // retry reruns the whole chain.
                            mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
                                @Override
                                public void onRetry() {
                                    start();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 刷分时开始一次作答；挑战时开始挑战，对手已作答时逐题对比他的得分，否则等他应战
     */
    private Observable<UserExamSession> startSession() {
        // No rival: a plain score run with an empty parameter map; the title config keeps its
        // default ANSWER progress type.
        if (mRivalId == null) {
            return getDataLayer().getPkService().startAnswer(mPkId, Collections.<String, String>emptyMap())
                    .map(new Func1<PkAnswer, UserExamSession>() {
                        @Override
                        public UserExamSession call(PkAnswer pkAnswer) {
                            return pkAnswer.getUserExamSession();
                        }
                    });
        }
        // Challenge: the rival is sent as rival_id, and the returned record carries both sides.
        return getDataLayer().getPkService().startChallenge(mPkId, Collections.singletonMap("rival_id", mRivalId))
                .map(new Func1<PkRecord, UserExamSession>() {
                    @Override
                    public UserExamSession call(PkRecord pkRecord) {
                        // Kept for the challenge result page.
                        mPkRecordId = pkRecord.getId();
                        UcUserDisplay defender = pkRecord.getDefender();
                        PkAnswer defenderAnswer = pkRecord.getDefenderPkAnswer();
                        // If the defender has not answered, scores stay null and the type is WAIT;
                        // otherwise it is CHALLENGE, and per-question scores such as [2.0, 0.0,
                        // 3.0] feed the defender's side of the title bar.
                        List<Float> scores = defenderAnswer == null ? null : defenderAnswer.getQuestionScores();
                        mTitleBarConfig.setDefenderUserInfo(new UserInfo(PkUserUtils.getUserName(defender), PkUserUtils.getIcon(defender)))
                                .setDefenderQuestionScores(scores)
                                .setPkProgressType(scores == null ? PkProgressType.WAIT : PkProgressType.CHALLENGE);
                        // The challenger's own session is the one answered on this screen.
                        return pkRecord.getChallengerPkAnswer().getUserExamSession();
                    }
                });
    }

    private void showPaper(List<Question> questions) {
        // Caches a single-response paper for this session; this fragment then waits for
        // ON_PAPER_PLAYER_LOAD_SUCCESS.
        replaceFragment(PaperPlayerFragment.newInstance(ExpCacheManager.getInstance().initSingleResponse(questions, mSessionId,
                mName == null ? "" : mName)), R.id.fl_paper_player);
    }

    private void replaceFragment(Fragment fragment, int containerViewId) {
        // Goes through the activity's fragment manager, not a child manager, and commit is
        // asynchronous.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment)
                .commit();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        // From here on, back means submit rather than leave.
        mPaperPlayerLoadFinish = true;
        mViewLoadingAndTip.dismissLoadingView();
        // Completes the builder with the start info and replaces the exit-only bar with the
        // scoring one.
        replaceFragment(PkTitleBarFragment.newInstance(mTitleBarConfig.setStartAnswerInfo(startAnswerInfo).build()), R.id.fl_title_bar);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        // Before the paper loads there is nothing to submit, so back just closes the screen.
        if (mPaperPlayerLoadFinish) {
            ExpExtraEventProvider.postManualSubmit();
        } else {
            getActivity().finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // Posted sticky, so a prepare page receives it later; that page clears it on receipt.
        EventBus.postEventSticky(BasePrepareFragment.REFRESH_PREPARE_FRAGMENT);
        String latestAnswerTime = userPaperAnswer.getFinialLatestAnswerTimeStr();
        // A solo run opens the answer result with name, session, last answer time and first-answer
        // flag; a challenge opens the challenge result by record id.
        PkContainerActivity.launch(getActivity(), mRivalId == null
                ? PkAnswerResultFragment.newInstance(new PkAnswerResultConfig.Builder()
                .setPkId(mPkId)
                .setName(mName)
                .setSessionId(mSessionId)
                .setUserLatestAnswerTime(latestAnswerTime)
                .setFirstAnswer(mFirstAnswer)
                .build())
                : PkChallengeResultFragment.newInstance(mPkRecordId, latestAnswerTime));
        // Closes the answering screen so the result page replaces it.
        getActivity().finish();
    }
}
