/*
 * Shows one wrong question in detail: the question itself with the user's recorded answer and
 * per-part results, where it came from, how often it was answered and missed, the chosen wrong
 * reasons, the note, and the mastered and key-focus toggles. The fragment is the View half of a
 * presenter pair. afterCreate builds the presenter from the restored arguments and starts it, and
 * the presenter then calls back into the show* methods, while clicks are passed on to the
 * presenter. Editing controls are hidden or left without listeners unless the viewer owns the
 * question. Wrong reasons are redrawn on later resumes, on cache-manager callbacks and on bus
 * events, and onDestroyView releases the quiz player and the presenter's subscriptions.
 */
package com.nd.ele.android.exp.wq.detail.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.FlowLayout;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.TagAdapter;
import com.nd.ele.android.exp.common.widget.TagFlowLayout;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerSubmitManager;
import com.nd.ele.android.exp.core.data.manager.ExpCodeTableManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.data.manager.WrongReasonsCacheManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapterManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.wq.Source;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.WqReasonProperty;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.model.NoteReturn;
import com.nd.ele.android.exp.wq.model.RefreshWqDetailTotalInfo;
import com.nd.ele.android.exp.wq.selectreason.SelectReasonDialogFragment;
import com.nd.ele.android.exp.wq.utils.MyselfUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.UnknownQuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 错题详情页面
 *
 */
public class WqDetailFragment extends BaseWqFragment implements WqDetailContract.View, WrongReasonsCacheManager.OnWrongReasonRefreshListener {

    public static final String TOTAL = "total";
    public static final String INDEX = "index";
    public static final String USER_ID = "user_id";
    public static final String WRONG_QUESTION_ID = "wrong_question_id";
    public static final String COMPONENT = "component";

    private FrameLayout mFlQuestionContent;
    // 错误理由
    private RelativeLayout mRlWrongReasons;
    // 错误理由Tag流
    private TagFlowLayout mTflWrongReason;
    // 笔记区域
    private RelativeLayout mRlNote;
    private TextView mTvNote;
    // 左上角习题信息
    private TextView mTvSource;
    // 右上角错误数信息
    private TextView mTvWrongCount;
    // 加载提示
    private LoadingAndTipView mLoadingAndTipView;
    // 有无笔记提示
    private TextView mTvNoteHint;
    // 错题理由记录提示
    private TextView mTvReasonHint;
    // 是否已掌握
    private TextView mTvIsMastered;
    // 是否重点关注
    private TextView mTvIsMarkKey;

    /**
     * Fields filled from the arguments under the keys above; afterCreate hands them to the
     * presenter, so they must be present before afterCreate runs.
     */
    @Restore(WRONG_QUESTION_ID)
    private String mWrongQuestionId;
    @Restore(TOTAL)
    private int mTotal;
    /**
     * Position of this question in the list; it is used as the quiz and answer slot in
     * ProblemContext and to filter refresh-total events.
     */
    @Restore(INDEX)
    private int mIndex;
    @Restore(USER_ID)
    private String mUserId;
    @Restore(COMPONENT)
    private String mComponent;

    /**
     * Created in afterCreate; methods that call it without a null check assume afterCreate has
     * already run.
     */
    private WqDetailContract.Presenter mPresenter;
    /**
     * Set by showQuestionAndAnswer and released in onDestroyView; it stays null if no adapter
     * matches the quiz player type.
     */
    QuizPlayerAdapter mQuizPlayerAdapter;

    public WqDetailFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_wq_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initViews must run first, because initEvents and the presenter callbacks use the views
        // it looks up.
        super.afterCreate(savedInstanceState);
        // 初始化视图
        initViews();
        // 判断是否为本人
        if (isShowSelf()) {
            // 初始化事件
            initEvents();
        }
        // 设置Presenter
        mPresenter = new WqDetailPresenter(getDataLayer(), this, mWrongQuestionId, mComponent, mTotal, mUserId);
        // 开启Presenter. 获取数据
        mPresenter.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Registers for wrong-reason cache refreshes for the fragment's whole lifetime; onDestroy
         // removes it, so the singleton does not keep calling back into a destroyed fragment.
         WrongReasonsCacheManager.getInstance().addOnWrongReasonRefreshListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WrongReasonsCacheManager.getInstance().removeOnWrongReasonRefreshListener(this);
    }

    /**
     * Lets onReadyResume skip the first resume, since presenter.start() in afterCreate already
     * loads everything once.
     */
    private boolean isFirst = true;

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (isFirst) {
            isFirst = false;
        } else {
            // Later resumes, such as returning from the reason dialog or another screen, redraw
            // only the wrong-reason area and do not reload the whole question.
            mPresenter.refreshWrongReasonsView();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mFlQuestionContent = findView(R.id.fl_question_content);
        mRlWrongReasons = findView(R.id.rl_wrong_reason);
        mTflWrongReason = findView(R.id.tfl_wrong_reason);
        mRlNote = findView(R.id.rl_note);
        mTvNote = findView(R.id.tv_note);
        mTvSource = findView(R.id.tv_source);
        mTvWrongCount = findView(R.id.tv_wrong_count);
        mLoadingAndTipView = findView(R.id.view_loading_and_tip);
        mTvNoteHint = findView(R.id.tv_note_hint);
        mTvReasonHint = findView(R.id.tv_reason_hint);
        mTvIsMastered = findView(R.id.tv_is_mastered);
        mTvIsMarkKey = findView(R.id.tv_is_mark_key);
        // For another user's question the mastered, key-focus and note controls are removed from
        // layout, and initEvents is never called for them.
        if (!isShowSelf()) {
            mTvIsMastered.setVisibility(View.GONE);
            mTvIsMarkKey.setVisibility(View.GONE);
            mRlNote.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        // Each click only forwards to the presenter, which decides what to open or toggle. The
        // wrong-reason area stays visible for all viewers, but only the owner gets this listener.
        mRlNote.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.handleNoteClick();
            }
        });
        mRlWrongReasons.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.handleWrongReasonClick();
            }
        });
        mTvIsMarkKey.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.handleMarkKeyClick();
            }
        });
        mTvIsMastered.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.handleMarkMasteredClick();
            }
        });
    }

    /**
     * 是否为本人查看
     *
     * @return 当前用户是否为该错题的所属用户
     */
    public boolean isShowSelf() {
        // Ownership is decided only by comparing the restored user id through MyselfUtil; a null
        // or missing id gives whatever isMe returns for it.
        return MyselfUtil.isMe(mUserId);
    }

    /**
     * 显示题目和答案
     *
     * @param questionContent 题目服务端模型
     * @param subUserAnswers  子题答案服务端模型列表
     * @param userQuestionMark 题目标记结果模型
     * @param total 题目总数
     */
    @Override
    public void showQuestionAndAnswer(final Question questionContent, final List<UserAnswerInfo.Sub> subUserAnswers, final UserQuestionMark userQuestionMark, final int total) {
        // The container is cleared first so that a re-render, for example after refreshTotal, does
        // not stack a second quiz view.
        mFlQuestionContent.removeAllViews();

        // A fresh context is built on every call. It holds the total count, but only the slot at
        // mIndex is filled with the converted quiz and, if present, the answer.
        ProblemContext problemContext = new ProblemContext();
        problemContext.setTotalQuizCount(total);
        problemContext.setProblemType(17);
        Quiz quiz = ExpResourceManager.transformQuestionToQuiz(questionContent);
        problemContext.updateQuizByIndex(mIndex, quiz);
        // With no sub answers, no answer is stored, so the player shows the question without any
        // user response or result.
        if (subUserAnswers != null) {
            //解析子问题答案
            Answer userAnswer = new Answer();
            //生成答案的Json串
            String answerJson = ExpAnswerSubmitManager.restoreUserAnswerJson(subUserAnswers);
            userAnswer.setContent(answerJson);
            //设置总答案为用户标记结果
            if (userQuestionMark != null) {
                // The overall result comes from the mark status, not from the answer JSON. The
                // loop below then sets a result on each sub answer that has a mark.
                userAnswer.setResult(ExpCodeTableManager.transformAnswerResult(userQuestionMark.getStatus()));
                List<UserQuestionMark.Sub> subUserQuestionMarks = userQuestionMark.getSubs();
                if (subUserQuestionMarks != null) {
                    // Marks and sub answers are matched by position. For example, if marks holds
                    // three entries and entry 1 is null, only sub answers 0 and 2 get results, and
                    // sub answer 1 keeps whatever the JSON restored.
                    for (int i = 0; i < subUserQuestionMarks.size(); i++) {
                        UserQuestionMark.Sub subUserQuestionMark = subUserQuestionMarks.get(i);
                        if (subUserQuestionMark != null) {
                            Answer subUserAnswer = userAnswer.getSubAnswer(i);
                            // If the JSON had no sub answer at this position, one is created with
                            // the sub quiz's type. When the sub quiz is missing, UnknownQuizType
                            // is used so the result can still be attached.
                            if (subUserAnswer == null) {
                                Quiz subQuiz = quiz.getSubQuestion(i);
                                if (subQuiz != null) {
                                    subUserAnswer = new Answer(subQuiz.getQuizType());
                                }
                                if (subUserAnswer == null) {
                                    subUserAnswer = new Answer(new UnknownQuizType());
                                }
                                userAnswer.addSubAnswer(i, subUserAnswer);
                            }
                            subUserAnswer.setResult(ExpCodeTableManager.transformAnswerResult(subUserQuestionMark.getStatus()));
                        }
                    }
                }
            }
            problemContext.updateAnswerByIndex(mIndex, userAnswer);
        }

        // The player type is worked out from the context just filled, so it must come after the
        // quiz and answer updates above.
        QuizPlayerType quizPlayerType = ExpResourceManager.getQuizPlayerType(problemContext, mIndex);

        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setDismissBottomScrollArrowhead(true)
                .setDismissCompositeSeparate(true)
                .setResultMode(-1)
                .setIsMarkCando(false)
                .build();

        //初始化QuizPlayer
        mQuizPlayerAdapter = QuizPlayerAdapterManager.getInstance().findQuizPlayerAdapter(quizPlayerType, getContext(), problemContext, expCoreConfig);
        // With no matching adapter, the error is only logged and the container stays empty.
        if (mQuizPlayerAdapter == null) {
            ExpLog.e(WqDetailFragment.class.getSimpleName(), "quizPlayerAdapter is null.");
        } else {
            // The adapter is asked for the view at mIndex, the same slot that was filled above.
            View quizView = mQuizPlayerAdapter.getQuizView(mIndex);
            mFlQuestionContent.addView(quizView);
        }
    }

    @Override
    public void showNote(String note) {
        // A non-empty note shows its text and hides the empty hint. A null or empty note shows the
        // hint instead.
        mRlNote.setVisibility(View.VISIBLE);
        if (mTvNote != null &&!TextUtils.isEmpty(note)) {
            mTvNote.setText(note);
            mTvNote.setVisibility(View.VISIBLE);
            mTvNoteHint.setVisibility(View.GONE);
        }else {
            mTvNote.setVisibility(View.GONE);
            mTvNoteHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToastMessage(String msg) {
        showMessage(msg);
    }

    @Override
    public void showToastMessage(int resId) {
        showMessage(resId);
    }

    @Override
    public void showWrongReason(List<String> wrongReasons) {
        // A null or empty list falls back to the hint text. Otherwise a new adapter is set on each
        // call, inflating one tag TextView per reason string.
        if (wrongReasons != null && !wrongReasons.isEmpty()) {
            mTflWrongReason.setVisibility(View.VISIBLE);
            mTvReasonHint.setVisibility(View.GONE);
            TagAdapter<String> wrongReasonAdapter = new TagAdapter<String>(wrongReasons) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) LayoutInflater.from(WqDetailFragment.this.getContext()).inflate(R.layout.ele_exp_wq_tag, parent, false);
                    textView.setText(s);
                    return textView;
                }
            };
            mTflWrongReason.setAdapter(wrongReasonAdapter);
        } else {
            mTflWrongReason.setVisibility(View.GONE);
            mTvReasonHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSelectWrongReason(String wrongQuestionId, ArrayList<UserTag> wrongReasons) {
        // Nothing happens when the fragment has no FragmentManager, for example when it is not
        // attached. The reasons are copied into a new list, and null becomes an empty list.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            List<UserTag> userTags = new ArrayList<>();
            if (wrongReasons != null) {
                userTags.addAll(wrongReasons);
            }
            // The first argument is the id supplied by the presenter, and the Observable wraps
            // this fragment's own restored id.
            SelectReasonDialogFragment.showDialog(fm, wrongQuestionId, userTags, Observable.just(mWrongQuestionId));
        }
    }

    @Override
    public void showSource(Source source) {
        if (source == null) {
            mTvSource.setText(R.string.ele_exp_wq_unknow_source);
        } else {
            // Builds "[" + component text + "]" + label. A component that is none of course,
            // homework or online exam gives "[]". The bracket part is captured before the label is
            // appended, so its length marks the colour boundary. For example, a 4-character
            // bracket part followed by a 6-character label gives color3 on 0–4 and color1 on 4–10.
            StringBuffer stringBuffer = new StringBuffer("[");
            if (Component.COURSE.getName().equals(source.getComponent())) {
                stringBuffer.append(getString(R.string.ele_exp_wq_component_course));
            } else if (Component.HOMEWORK.getName().equals(source.getComponent())) {
                stringBuffer.append(getString(R.string.ele_exp_wq_component_homework));
            } else if (Component.ONLINE_EXAM.getName().equals(source.getComponent())) {
                stringBuffer.append(getString(R.string.ele_exp_wq_component_online_exam));
            }
            stringBuffer.append("]");
            String component = stringBuffer.toString();
            stringBuffer.append(source.getLabel());
            SpannableString content = new SpannableString(stringBuffer.toString());
            content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color1)), component.length(), stringBuffer.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color3)), 0, component.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvSource.setText(content);
        }
    }

    @Override
    public void showWrongCount(int answerTimes, int wrongCount) {
        // The text is prefix (formatted with answerTimes), then wrongCount, then the unit string.
        // string1, string2 and string3 are snapshots taken after each append, and their lengths
        // are the span boundaries. For example, a 6-character prefix and a count of 12 colour 0–6
        // and the unit with color2, and 6–8 with color13.
        String string1 = getString(R.string.ele_exp_wq_wrong_count_prefix, answerTimes);
        StringBuffer stringBuffer = new StringBuffer(string1);
        stringBuffer.append(wrongCount);
        String string2 = stringBuffer.toString();
        stringBuffer.append(getString(R.string.ele_exp_wq_wrong_count_unit));
        String string3 = stringBuffer.toString();
        SpannableString content = new SpannableString(string3);
        content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color2)), 0, string1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color13)), string1.length(), string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color2)), string2.length(), string3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvWrongCount.setText(content);
    }

    @Override
    public void setLoadingIndicator(boolean showLoading) {
        if (showLoading) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        // Retry calls start() again, repeating the full initial load.
        mLoadingAndTipView.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRetry() {
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        });
    }

    @Override
    public void showIsMastered(boolean isMastered) {
        // Does nothing for a viewer who is not the owner, because the button is hidden for them.
        // true selects the not-master text with the outlined background, and false selects the
        // mastered text with the selector background.
        if (isShowSelf()) {
            if (isMastered) {
                mTvIsMastered.setText(getString(R.string.ele_exp_wq_mark_not_master));
                mTvIsMastered.setTextColor(getResources().getColor(R.color.ele_exp_color14));
                mTvIsMastered.setBackgroundDrawable(getResources().getDrawable(R.drawable.ele_exp_wq_bg_white_blue_stroke));
            } else {
                mTvIsMastered.setText(getString(R.string.ele_exp_wq_mark_mastered));
                mTvIsMastered.setTextColor(getResources().getColor(R.color.ele_exp_color7));
                mTvIsMastered.setBackgroundDrawable(getResources().getDrawable(R.drawable.ele_exp_wq_bg_detail_bottom_btn_selecotr_blue));

            }
        }
    }

    @Override
    public void showIsMarkKey(boolean isMarkKey) {
        // Same owner check and two styles as showIsMastered, applied to the key-focus button.
        if (isShowSelf()) {
            if (isMarkKey) {
                mTvIsMarkKey.setText(getString(R.string.ele_exp_wq_mark_not_key));
                mTvIsMarkKey.setTextColor(getResources().getColor(R.color.ele_exp_color14));
                mTvIsMarkKey.setBackgroundDrawable(getResources().getDrawable(R.drawable.ele_exp_wq_bg_white_blue_stroke));
            } else {
                mTvIsMarkKey.setText(getString(R.string.ele_exp_wq_mark_key));
                mTvIsMarkKey.setTextColor(getResources().getColor(R.color.ele_exp_color7));
                mTvIsMarkKey.setBackgroundDrawable(getResources().getDrawable(R.drawable.ele_exp_wq_bg_detail_bottom_btn_selecotr_blue));

            }
        }
    }

    @Override
    public void refreshTotal(int total) {
        // The total must be set on the presenter before refreshQuestion, so the rebuilt
        // ProblemContext gets the new count.
        mPresenter.setTotal(total);
        mPresenter.refreshQuestion();
    }

    @ReceiveEvents(name = "ele_exp_wq_event_refresh_wrong_reasons")
    private void refreshWrongReasons(WqReasonProperty wqReasonProperty) {
        // The sticky event is cleared only when the presenter reports that it used the data.
        // Otherwise it stays on the bus.
        if (mPresenter.refreshWrongReasons(wqReasonProperty)) {
            EventBus.clearStickyEvents("ele_exp_wq_event_refresh_wrong_reasons");
        }
    }

    @ReceiveEvents(name = "ele_exp_wq_event_refresh_note")
    private void refreshNote(NoteReturn noteReturn) {
        // Same rule as the wrong-reason event: the sticky note event is cleared only if the
        // presenter accepts it.
        if (mPresenter.refreshNote(noteReturn)) {
            EventBus.clearStickyEvents("ele_exp_wq_event_refresh_note");
        }
    }

    @ReceiveEvents(name = "ele_exp_wq_event_refresh_total")
    private void refrehsTotal(RefreshWqDetailTotalInfo refreshWqDetailTotalInfo) {
        // Only the fragment whose mIndex equals the event's index acts. Fragments at other
        // positions leave the sticky event for the matching one. The event is cleared before
        // refreshTotal runs.
        if (refreshWqDetailTotalInfo != null) {
            int index = refreshWqDetailTotalInfo.getIndex();
            if (index == mIndex) {
                EventBus.clearStickyEvents("ele_exp_wq_event_refresh_total");
                refreshTotal(refreshWqDetailTotalInfo.getTotal());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the quiz player built in showQuestionAndAnswer and cancels the presenter's
        // pending work, so no callbacks reach views that no longer exist.
        super.onDestroyView();
        if (mQuizPlayerAdapter != null) {
            mQuizPlayerAdapter.onDestroy();
        }
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onRefresh(String userTagId, String value) {
        // Both arguments are ignored, and any refresh notice redraws the whole wrong-reason area.
        // The null check covers callbacks that arrive before afterCreate has created the
        // presenter.
        if (mPresenter != null) {
            mPresenter.refreshWrongReasonsView();
        }
    }
}
