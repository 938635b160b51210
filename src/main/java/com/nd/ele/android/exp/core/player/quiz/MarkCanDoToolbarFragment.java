/*
 * Shows, under one quiz, a row where the user marks whether they can do the question, and hosts a
 * next button or a submit button as a child fragment. newInstance stores the config in
 * ExpConfigManager and passes the session id and quiz position as arguments. afterCreate reads the
 * shared problem context from ExpCacheManager and looks up the config by session id; only when
 * both exist does it build the views and attach the radio-group listener. Picking a radio button
 * writes the flag into the user's answer and posts a refresh event. Incoming bus events hide the
 * toolbar once results are shown, and check "can do" after the answer changes.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.base.BaseExpCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.data.model.SubmitConfig;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.core.utils.ExpBizUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 标记"我是否会做"的工具栏Fragment
 */
public class MarkCanDoToolbarFragment extends BaseExpCoreFragment {

    /**
     * Filled from the "quiz_position" argument set by newInstance; each event handler compares the
     * incoming position with it, so only this quiz's toolbar reacts.
     */
    @Restore("quiz_position")
    private int mQuizPosition;

    private RelativeLayout mRlCanDoContainer;
    private RadioGroup mRgCanDo;
    private RadioButton mRbCanDo;
    private RadioButton mRbCannotDo;
    private FrameLayout mFlCandoBtn;
    private FrameLayout mFlBottomContainer;

    private ProblemContext mProblemContext;
    private ExpCoreConfig mExpCoreConfig;

    public MarkCanDoToolbarFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The config is registered globally because afterCreate reads it back by session id, not from
     * the bundle; a null config gives an empty session id, and afterCreate skips all view setup
     * whenever that lookup returns null.
     */
    public static MarkCanDoToolbarFragment newInstance(ExpCoreConfig expCoreConfig, int quizPosition) {
        ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);
        return FragmentBuilder.create(new MarkCanDoToolbarFragment())
                .putString("SESSION_ID", expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                .putInt("quiz_position", quizPosition)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_mark_can_do_toolbar;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        //获取ExpCoreConfig配置
        String sessionId = null;
        if (getArguments() != null) {
            sessionId = getArguments().getString("SESSION_ID");
        }
        mExpCoreConfig = ExpConfigManager.getInstance().getCoreConfig(sessionId);

        // If either lookup fails, no views are found and the view fields stay null, which is why
        // the event handlers below null-check them.
        if (mProblemContext != null && mExpCoreConfig != null) {
            initView();
            initEvent();
        }
    }

    private void initView() {
        mRlCanDoContainer = (RelativeLayout) findView(R.id.rl_cando_container);
        mRgCanDo = (RadioGroup) findView(R.id.rg_cando);
        mRbCanDo = (RadioButton) findView(R.id.rb_can_do);
        mRbCannotDo = (RadioButton) findView(R.id.rb_can_not_do);
        mFlCandoBtn = (FrameLayout) findView(R.id.fl_cando_btn);
        mFlBottomContainer = (FrameLayout) findView(R.id.fl_bottom_container);

        // There are two layouts. With the can-do row shown, the action button goes into the small
        // fl_cando_btn slot (child built with full=false) and the bottom container is hidden.
        // Otherwise the button fills fl_bottom_container (full=true).
        if (showCandoView(mQuizPosition)) {
            // 展示标记自己能做不能做的view
            mRlCanDoContainer.setVisibility(View.VISIBLE);
            mFlBottomContainer.setVisibility(View.GONE);

            //获取用户作答结果，如果有'是否会做'选项，则选中该选项
            Answer answer = mProblemContext.getUserAnswer(mQuizPosition);
            if (answer != null) {
                // Restores an earlier choice stored under "isCando"; a null or non-Boolean value
                // leaves both buttons unchecked. This runs before initEvent attaches the listener,
                // so restoring neither rewrites the answer nor posts a refresh.
                Serializable isCando = answer.getSerialExpand("isCando");
                if (isCando instanceof Boolean) {
                    if ((Boolean) isCando) {
                        mRbCanDo.setChecked(true);
                    } else {
                        mRbCannotDo.setChecked(true);
                    }
                }
            }

            // The next button wins over the submit button; when neither applies, the slot is
            // hidden.
            if (mExpCoreConfig.isShowNextBtn()) {
                //显示下一题按钮
                mFlCandoBtn.setVisibility(View.VISIBLE);
                NextBtnFragment fragment = NextBtnFragment.newInstance(mExpCoreConfig, mQuizPosition, false);
                addFragment(fragment, R.id.fl_cando_btn);
            } else if (showSubmitAnswerBtn(mQuizPosition)) {
                //显示提交按钮
                mFlCandoBtn.setVisibility(View.VISIBLE);
                SubmitBtnFragment fragment = SubmitBtnFragment.newInstance(mExpCoreConfig, mQuizPosition, false);
                addFragment(fragment, R.id.fl_cando_btn);
            } else {
                mFlCandoBtn.setVisibility(View.GONE);
            }

        } else {

            //不展示标记自己能做不能做的view
            mRlCanDoContainer.setVisibility(View.GONE);
            if (mExpCoreConfig.isShowNextBtn()) {
                //显示下一题按钮
                mFlBottomContainer.setVisibility(View.VISIBLE);
                NextBtnFragment fragment = NextBtnFragment.newInstance(mExpCoreConfig, mQuizPosition, true);
                addFragment(fragment, R.id.fl_bottom_container);
            } else if (showSubmitAnswerBtn(mQuizPosition)) {
                //显示提交按钮
                mFlBottomContainer.setVisibility(View.VISIBLE);
                SubmitBtnFragment fragment = SubmitBtnFragment.newInstance(mExpCoreConfig, mQuizPosition, true);
                addFragment(fragment, R.id.fl_bottom_container);
            } else {
                mFlBottomContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断是否显示”我是否会做“
     * @param quizPosition 指定题在试题的位置
     */
    private boolean showCandoView(int quizPosition) {
        // All three must hold: the config enables marking, ExpBizUtil says the quiz supports it,
        // and the quiz plays as QTI. For example, a non-QTI quiz never shows the row, even with
        // marking enabled.
        return mExpCoreConfig.isMarkCando() && supportCando(quizPosition) && isQtiType(quizPosition);

    }

    /**
     * 判断是否是Qti类型的试题
     * @param quizPosition 指定题在试题的位置
     */
    private boolean isQtiType(int quizPosition) {
        QuizPlayerType quizPlayerType = ExpResourceManager.getQuizPlayerType(mProblemContext, quizPosition);
        return QuizPlayerType.QTI == quizPlayerType;
    }

    /**
     * 判断试题是否支持标记"我是否会做"
     * @param quizPosition 指定题在试题的位置
     */
    private boolean supportCando(int quizPosition) {
        Quiz quiz = mProblemContext.getQuiz(quizPosition);
        return ExpBizUtil.supportCandoMark(quiz);
    }

    private void initEvent() {
        mRgCanDo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cleared selection (-1) or any other id leaves isCando null, and that null is
                // passed on as the stored flag.
                Boolean isCando = null;
                //会做:Boolean.TRUE，不会做:Boolean.FALSE
                if (checkedId == R.id.rb_can_do) {
                    isCando = true;
                } else if (checkedId == R.id.rb_can_not_do) {
                    isCando = false;
                }
                // The answer is updated first, so listeners of REFRESH_ANSWER see the new flag for
                // this position.
                ExpAnswerObtainManager.updateUserAnswerCando(mProblemContext, mQuizPosition, isCando);
                //刷新答案状态
                EventBus.postEvent("ele.exp.core.REFRESH_ANSWER", mQuizPosition);
            }
        });
    }

    /**
     * When results for this quiz are revealed, the marking row and the bottom button area are
     * hidden; the null checks cover the case where initView never ran.
     */
    @ReceiveEvents(name = {"ele.exp.core.SHOW_RESPONSE_RESULT"})
    private void showResponseResult(int indexPosition) {
        if (mQuizPosition == indexPosition) {
            if (mRlCanDoContainer != null) {
                mRlCanDoContainer.setVisibility(View.GONE);
            }

            if (mFlBottomContainer != null) {
                mFlBottomContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 答案改变后处理
     * @param quizPosition 指定题在试题的位置
     */
    @ReceiveEvents(name = {"ele.exp.core.ON_ANSWER_CHANGE_AFTER"})
    private void onAnswerChange(int quizPosition) {
        //如果当前显示'我会做' view，当题目complete状态改变时，自动选中‘会做’
        if (quizPosition == this.mQuizPosition && mRlCanDoContainer != null && showCandoView(quizPosition)) {
            // Any answer change on a quiz that shows the row presumes "can do". updateCandoView
            // acts only when nothing is chosen yet, so an explicit "cannot do" is kept. check()
            // fires the listener, which saves the flag and posts a refresh.
            updateCandoView(true);
        }
    }

    /**
     * 更新"我会/不会做"视图，仅在尚未选择时生效
     */
    private void updateCandoView(boolean isCando) {
        // A non-null container means initView ran, so the radio buttons are set as well.
        if (mRlCanDoContainer != null && !mRbCanDo.isChecked() && !mRbCannotDo.isChecked()) {
            if (isCando) {
                mRgCanDo.check(R.id.rb_can_do);
            } else {
                mRgCanDo.check(R.id.rb_can_not_do);
            }
        }
    }

    /**
     * 判断是否需要显示提交按钮
     */
    private boolean showSubmitAnswerBtn(int quizPosition) {
        SubmitConfig submitConfig = mExpCoreConfig.getSubmitConfig();
        // Only button types 1 and 2 show the submit button; any other type, or a missing submit
        // config, hides it.
        return submitConfig != null && (submitConfig.getSubmitAnswerBtnType() == 1
                || submitConfig.getSubmitAnswerBtnType() == 2);
    }

    private void addFragment(Fragment subFragment, @IdRes int containerViewId) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace, not add, so calling again for the same container swaps the child instead of
        // stacking a second one.
        ft.replace(containerViewId, subFragment);
        ft.commit();
    }
}
