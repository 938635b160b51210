/*
 * Shows the single quiz at mQuizPosition and drives its loading, result display, bottom button bar
 * and answer-time tracking. newInstance puts the core config in ExpConfigManager and passes the
 * session id and position as arguments. afterCreate reads the ProblemContext and that config back,
 * and if both exist it binds the views and starts a QuizPlayerPresenter, which calls
 * loadQuizPlayer to pick an adapter and attach its view. EventBus events carrying a position are
 * handled only when the position equals mQuizPosition. mQuizStartTime and mIsLoadQuizFinished are
 * shared by the load, visibility and answer-change handlers to accumulate time spent on the quiz.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.ai.model.AIEventParam;
import com.nd.ele.android.exp.core.ai.util.AIUncertainUtil;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.data.model.SubmitConfig;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapterManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.hy.ele.common.widget.model.CommonEmptyDataException;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 展示单个试题的 Fragment.
 */
public class QuizPlayerFragment extends BaseCoreFragment implements QuizPlayerContract.View {

    public static final String TAG = "QuizPlayerFragment";

    private QuizPlayerAdapter mQuizPlayerAdapter;

    /**
     * Uses the same "quiz_position" key that newInstance writes into the arguments.
     */
    @Restore("quiz_position")
    private int mQuizPosition;

    private FrameLayout mFlQuizPlayerContainer;
    private LoadingAndTipView mViewLoadingAndTip;

    private QuizPlayerContract.Presenter mPresenter;
    private ProblemContext mProblemContext;
    private ExpCoreConfig mExpCoreConfig;

    /**
     * Server time in milliseconds when the quiz last became visible; it stays 0 until then, and
     * both time methods add nothing while it is 0.
     */
    private long mQuizStartTime;
    /**
     * Set only in onLoadQuizFinished, so that handler runs once; it also gates time recording in
     * isNeedRecordQuizRemainTime.
     */
    private boolean mIsLoadQuizFinished;

    public QuizPlayerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The config goes into the ExpConfigManager singleton and only its session id goes into the
     * arguments; afterCreate uses that id to look it up again. A null config stores an empty
     * session id.
     */
    public static QuizPlayerFragment newInstance(ExpCoreConfig expCoreConfig, int quizPosition) {

        ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);

        return FragmentBuilder.create(new QuizPlayerFragment())
                .putString("SESSION_ID", expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                .putInt("quiz_position", quizPosition)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_quiz_player;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // If either the ProblemContext or the config is missing, initView and initPresenter are
        // skipped, so mPresenter stays null and onStop and onPrepareQuizReady skip it.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();

        String sessionId = null;
        if (getArguments() != null) {
            sessionId = getArguments().getString("SESSION_ID");
        }

        mExpCoreConfig = ExpConfigManager.getInstance().getCoreConfig(sessionId);

        if (mProblemContext != null && mExpCoreConfig != null) {
            initView();
            initPresenter();
        }
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mFlQuizPlayerContainer = (FrameLayout) findView(R.id.fl_paper_player);
    }

    private void initPresenter() {
        // The presenter is started here and may be started again from onPrepareQuizReady once the
        // quiz data is ready.
        mPresenter = new QuizPlayerPresenter(this, mProblemContext, mQuizPosition);
        mPresenter.start();
    }

    /**
     * 点击标准答案和提交按钮的结果解析
     *
     * @param position
     */
    @ReceiveEvents(name = "ele.exp.core.SHOW_RESPONSE_RESULT")
    public void submitAndShowAnalyse(int position) {
        // The event reaches every quiz fragment, so only the one at the matching position reacts.
        // AI event 4 is posted for a right answer, and 5 otherwise, including when no answer
        // exists.
        if (mQuizPosition == position) {
            showResponseResult(position);

            Answer answer = mProblemContext.getUserAnswer(mQuizPosition);
            if (answer != null && answer.isRight()) {
                AIManager.getInstance().postEvent(4);
            } else {
                AIManager.getInstance().postEvent(5);
            }
        }
    }

    /**
     * 展示单个题目的结果.
     *
     * @param position 题目位置.
     */
    private void showResponseResult(int position) {
        if (mQuizPosition == position) {
            // Flagging the quiz lets isShowSingleResult report true on later loads even without a
            // successful submit.
            mQuizPlayerAdapter.showAnalyseResult();
            setQuizShowResult();
        }
    }

    /**
     * 设置 Quiz 类的标记(是否已展示结果).
     */
    private void setQuizShowResult() {
        Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
        if (quiz != null) {
            quiz.setShowResult(true);
        }
    }

    @Override
    public void loadQuizPlayer(QuizPlayerType quizPlayerType) {
        // The adapter is chosen from the player type. If none matches, the error path still posts
        // ON_QUIZ_PLAYER_LOAD_FINISHED, so the player is told loading ended.
        mQuizPlayerAdapter = QuizPlayerAdapterManager.getInstance()
                .findQuizPlayerAdapter(quizPlayerType, getContext(), mProblemContext, mExpCoreConfig);

        if (mQuizPlayerAdapter == null) {
            ExpLog.e("QuizPlayerFragment#loadQuizPlayer()", "mQuizPlayerAdapter is null.");
            showErrorIndicator(
                    new CommonEmptyDataException(getString(R.string.ele_exp_core_no_support_quiz)));
            return;
        }

        // Closes the response-data timer and opens a per-position one, for example
        // "core_qti_show_quiz_3" for position 3, which onLoadQuizFinished closes.
        ConsumeUtils.iEnd("core_response_operate_data");
        ConsumeUtils.iStart("core_qti_show_quiz_" + mQuizPosition);
        View quizPlayerView = mQuizPlayerAdapter.getQuizView(mQuizPosition);

        if (quizPlayerView == null) {
            ExpLog.e("QuizPlayerFragment#loadQuizPlayer()", "quizPlayerView is null.");
            showErrorIndicator(
                    new ExpBizException(getString(R.string.ele_exp_core_load_quiz_fail)));
        } else {
            mFlQuizPlayerContainer.addView(quizPlayerView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter together with the view it supplied.
        if (mQuizPlayerAdapter != null) {
            mQuizPlayerAdapter.onDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Drops the presenter's subscriptions whenever the fragment stops; a later
        // onPrepareQuizReady can start it again.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }


    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        // Posts the same load-finished event as a successful load, so listeners do not wait on a
        // failed quiz.
        mViewLoadingAndTip.showFail(throwable, null);

        //通知播放器加载结束
        EventBus.postEvent("ele.exp.core.ON_QUIZ_PLAYER_LOAD_FINISHED");
    }


    /**
     * 试题准备就绪后, 启动 Presenter 加载当前试题
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PREPARE_QUIZ_READY")
    public void onPrepareQuizReady(int preparePosition) {
        ExpLog.d("QuizPlayerFragment#onPrepareQuizReady()", "mQuizPosition = " + mQuizPosition + "; preparePosition = " + preparePosition);
        // The sticky event is cleared only by the fragment at the matching position, after it has
        // been consumed, so it is not delivered again.
        if (preparePosition == mQuizPosition) {
            EventBus.clearStickyEvents("ele.exp.core.ON_PREPARE_QUIZ_READY");
            if (mPresenter != null) {
                mPresenter.start();
            }
        }
    }

    /**
     * 试题加载完成后的回调, 初始化底部按钮
     */
    @ReceiveEvents(name = "ele.exp.core.ON_QUIZ_LOAD_FINISHED")
    protected void onLoadQuizFinished(int position) {
        // 只处理一次
        if (position == mQuizPosition && !mIsLoadQuizFinished) {
            ConsumeUtils.iEnd("core_qti_show_quiz_" + mQuizPosition);
            ExpLog.d("QuizPlayerFragment#onLoadQuizFinished()", "position = " + position);
            mIsLoadQuizFinished = true;

            // Hides the loading view, tells the player the load is done, then clears any previous
            // bottom bar before a new one is added.
            setLoadingIndicator(false);
            //通知数据加载完成
            EventBus.postEvent("ele.exp.core.ON_QUIZ_PLAYER_LOAD_FINISHED");
            removeBottomFragment();

            // On a response page the bottom bar is picked in priority order: ability-mark toolbar,
            // then next button, then submit button. If none apply, there is no bar. Analysis pages
            // may instead show the result and the wrong-question button.
            if (mProblemContext.isResponseType(position)) { // 作答项提交显示按钮
                if (showCandoView(position)) {
                    initCandoView();
                } else if (mExpCoreConfig.isShowNextBtn()) {
                    initNextView();
                } else if (showSubmitAnswerBtn(position)) {
                    initSubmitView();
                }

            } else {
                // 解析页显示播放器结果
                if (isShowSingleResult()) {
                    showResponseResult(position);
                }

                if (mExpCoreConfig.isShowAddWrongSetBtn()) {
                    initWrongQuestionView();
                }
            }

            //开始计算Quiz的作答时间
            if (isNeedRecordQuizRemainTime()) {
                recordQuizRemainTime(mQuizPosition, getUserVisibleHint());
            }

            postAIEvent(3);
        }
    }

    /**
     * The position is ignored; only the config flag decides.
     */
    private boolean showCandoView(int position) {
        return mExpCoreConfig.isMarkCando();
    }

    /**
     * Only submit button types 1 and 2 show the button; a null SubmitConfig or any other type
     * shows none.
     */
    private boolean showSubmitAnswerBtn(int position) {
        SubmitConfig config = mExpCoreConfig.getSubmitConfig();
        return config != null && (
                (config.getSubmitAnswerBtnType() == 1)
                        || (config.getSubmitAnswerBtnType() == 2));
    }

    private boolean isShowSingleResult() {
        boolean isShowing = false;

        //判断是否要显示单题结果
        if (mProblemContext.getProblemType() == 3) {

            Answer answer = mProblemContext.getUserAnswer(mQuizPosition);
            Quiz quiz = mProblemContext.getQuiz(mQuizPosition);

            if ((answer != null && answer.isSuccessSubmit()) || (quiz != null && quiz.isShowResult())) {
                isShowing = true;
            }
        }
        return isShowing;
    }

    /**
     * 通用的提交答案按钮.
     */
    private void initSubmitView() {
        Fragment fragment = SubmitBtnFragment.newInstance(mExpCoreConfig, mQuizPosition, true);
        // The three other init methods use the same container and tag, so whichever is added
        // replaces the last one.
        addBottomFragment(fragment, R.id.ll_bottom_btn);
    }

    /**
     * 通用的下一页按钮.
     */
    private void initNextView() {
        Fragment fragment = NextBtnFragment.newInstance(mExpCoreConfig, mQuizPosition, true);
        addBottomFragment(fragment, R.id.ll_bottom_btn);
    }

    /**
     * 错题本添加按钮.
     */
    private void initWrongQuestionView() {
        Fragment fragment = WrongQuestionBtnFragment.newInstance(mExpCoreConfig, mQuizPosition);
        addBottomFragment(fragment, R.id.ll_bottom_btn);
    }

    /**
     * 初始化能力点评估的底部栏
     */
    private void initCandoView() {
        Fragment fragment = MarkCanDoToolbarFragment.newInstance(mExpCoreConfig, mQuizPosition);
        addBottomFragment(fragment, R.id.ll_bottom_btn);
    }

    /**
     * This can run before afterCreate, when mProblemContext and the adapter are still null; both
     * uses below are guarded. Becoming visible starts the timer and being hidden adds the elapsed
     * time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isNeedRecordQuizRemainTime()) {
            recordQuizRemainTime(mQuizPosition, isVisibleToUser);
        }

        if (mQuizPlayerAdapter != null) {
            mQuizPlayerAdapter.setUserVisibleHint(isVisibleToUser);
        }

        if (isVisibleToUser) {
            // AI event 0 is posted on becoming visible and 1 on being hidden. postAIEvent checks
            // getUserVisibleHint, which super has already updated, so the event for being hidden
            // is not sent.
            postAIEvent(0);
        } else {
            postAIEvent(1);
        }
    }

    private boolean isNeedRecordQuizRemainTime() {
        // Time is tracked only for response-type quizzes that have finished loading.
        return mProblemContext != null && mProblemContext.isResponseType(mQuizPosition) && mIsLoadQuizFinished;
    }

    /**
     * When the quiz becomes visible, the start time is stored. When it is hidden, the whole
     * seconds since then are added to the answer's remain time, truncated by integer division. For
     * example, a start of 10000 ms and a current time of 12900 ms add 2 seconds. The answer is
     * created if missing.
     */
    private void recordQuizRemainTime(int position, boolean isVisibleToUser) {
        long currentTime = ServerTimeUtils.getServerTimeMillis();

        if (isVisibleToUser) {
            mQuizStartTime = currentTime;

            ExpLog.d(TAG, "position: " + position + ", mQuizStartTime:" + mQuizStartTime);

        } else if (mQuizStartTime > 0) {
            Answer answer = mProblemContext.getUserAnswerIfNullCreate(position);
            long beforeRemainTime = answer.getRemainTime();

            long totalRemainTime = beforeRemainTime + (currentTime - mQuizStartTime) / 1000;
            answer.setRemainTime(totalRemainTime);

            ExpLog.d(TAG, "position: " + position + ", beforeRemainTime:" + beforeRemainTime
                    + ", totalRemainTime:" + totalRemainTime);
        }
    }

    /**
     * 更新作答花费的时间
     *
     * @param position 当前Quiz所在的位置
     */
    private void updateQuizCostTime(int position) {
        Answer answer = mProblemContext.getUserAnswerIfNullCreate(position);

        if (mQuizStartTime > 0) {
            long beforeRemainTime = answer.getRemainTime();
            long currentTime = ServerTimeUtils.getServerTimeMillis();

            // Rounds the elapsed time to the nearest second and adds the stored remain time, with
            // a floor of 1. For example, remain 5 with 1400 ms elapsed gives 5 + 1 = 6, and remain
            // 0 with 300 ms elapsed gives max(0, 1) = 1.
            long currentRemainTime = Math.round((currentTime - mQuizStartTime) / 1000.0f);
            long totalCostTime = Math.max(beforeRemainTime + currentRemainTime, 1);
            answer.setCostSecond(totalCostTime);

            ExpLog.d(TAG, "position: " + position + ", beforeRemainTime:" + beforeRemainTime
                    + ", totalCostTime:" + totalCostTime);
        }

    }

    /**
     * 运行时答案修改, 更新作答时间
     */
    @ReceiveEvents(name = "ele.exp.core.ON_ANSWER_CHANGE")
    protected void onAnswerChange(int position) {
        if (position == mQuizPosition) {
            // The cost time is updated only once the quiz has loaded and is response-type, using
            // the time since it last became visible.
            handleUserAnswerChange(position, "ele.exp.core.ON_ANSWER_CHANGE");

            if (isNeedRecordQuizRemainTime()) {
                updateQuizCostTime(mQuizPosition);
            }
        }
    }

    /**
     * 能点答案修改
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PARTICLE_USER_ANSWER_CHANGE")
    private void onParUserAnswerChange(int position) {
        // The position check is done inside handleUserAnswerChange.
        handleUserAnswerChange(position, "ele.exp.core.ON_PARTICLE_USER_ANSWER_CHANGE");
    }

    /**
     * 刷新指定试题的答案
     */
    @ReceiveEvents(name = "ele.exp.core.REFRESH_ANSWER")
    private void onRefreshAnswer(int position) {
        if (position == mQuizPosition) {
            // Tells the adapter to reload the displayed answer for this position only.
            mQuizPlayerAdapter.refreshAnswer();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.SHOW_AI_HINT")
    private void onShowAIHint(AIEventParam param) {
        if (param.position == mQuizPosition) {
            String data = null;
            try {
                // Serializes the whole parameter to JSON for the adapter. If serialization fails,
                // data stays null and null is passed on.
                data = ObjectMapperUtils.getMapperInstance().writeValueAsString(param);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            mQuizPlayerAdapter.showAIHint(data);
        }
    }

    private void handleUserAnswerChange(int position, String eventKey) {
        if (position == mQuizPosition) {
            // 移除粘性数据
            EventBus.clearStickyEvents(eventKey);

            //通知答案修改之后的变化
            EventBus.postEvent("ele.exp.core.ON_ANSWER_CHANGE_AFTER", position);
            postAIEvent(2);
        }
    }

    private void addBottomFragment(Fragment fragment, @IdRes int containerViewId) {

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The BOTTOM_BAR tag lets removeBottomFragment find and remove this fragment later.
        ft.replace(containerViewId, fragment, BOTTOM_BAR);
        ft.commit();
    }

    public static final String BOTTOM_BAR = "bottom_bar";

    private void removeBottomFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(BOTTOM_BAR);
        // A transaction is committed only when a tagged bottom fragment exists.
        if (fragment != null) {
            ft.remove(fragment);
            ft.commit();
        }
    }

    private void postAIEvent(int event) {
        // Only the fragment currently visible to the user posts AI events, tagged with its own
        // position.
        if (getUserVisibleHint()) {
            AIUncertainUtil.postEvent(event, mQuizPosition);
        }
    }
}
