/*
 * Shows the submit or confirm button for one quiz position in a paper player, and runs what a tap,
 * or an auto-submit event for the same position, sets off. Unsupported quiz types go straight to
 * the next quiz or to paper submission. Otherwise, if the config forbids it, an unanswered quiz
 * gets a tip dialog; if not, the answer is uploaded on the io scheduler and, for problem types 3
 * and 4, its mark is fetched. The result is posted as a mark event, and the view then shows the
 * response result (type 3) or advances. The problem context and core config come from shared
 * singletons and must both be found in afterCreate, or no view or subscription is set up.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.base.BaseExpCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerSubmitManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.SubmitConfig;
import com.nd.ele.android.exp.core.extra.tip.TipDialogFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerHelper;
import com.nd.ele.android.exp.core.provider.ExpPlayerEventProvider;
import com.nd.ele.android.exp.core.utils.ExpBizUtil;
import com.nd.ele.android.exp.core.utils.ExpCoreUtil;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.QuestionTypeInfo;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.hy.ele.common.widget.dialog.LoadingDialog;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class SubmitBtnFragment extends BaseExpCoreFragment {

    /**
     * Restored from the "quiz_position" argument set in newInstance; the index used for every
     * quiz, answer and event lookup here.
     */
    @Restore("quiz_position")
    private int mQuizPosition;

    /**
     * Chooses between the full and mini layouts in getLayoutId, so it must be restored before
     * inflation.
     */
    @Restore("full")
    private boolean mIsFull;

    private FrameLayout mFlSubmitAnswer;
    private TextView mTvSubmitAnswer;
    /**
     * Visible only while a submission is in flight, when the button text is cleared and clicks are
     * disabled.
     */
    private CircularProgressBar mCpbSubmitAnswerLoading;

    /**
     * Created only when afterCreate finds both context and config; holds the submission so
     * onDestroy can unsubscribe it.
     */
    private CompositeSubscription mSubscriptions;
    private ExpCoreConfig mExpCoreConfig;
    private ProblemContext mProblemContext;
    private LoadingDialog mLoadingDialog;
    /**
     * Becomes true once the answer upload emits, letting the error handler tell a failed mark
     * fetch from a failed upload.
     */
    private boolean mIsSubmitSuccess;

    public SubmitBtnFragment() {
    }

    /**
     * The config itself goes into the ExpConfigManager singleton, and only its session id travels
     * in the arguments; afterCreate looks the config back up by that id. A null config stores an
     * empty session id.
     */
    public static SubmitBtnFragment newInstance(ExpCoreConfig expCoreConfig, int quizPosition, boolean isFull) {
        ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);

        return FragmentBuilder.create(new SubmitBtnFragment())
                              .putString("SESSION_ID", expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                              .putInt("quiz_position", quizPosition)
                              .putBoolean("full", isFull)
                              .build();
    }

    @Override
    protected int getLayoutId() {
        return mIsFull ? R.layout.ele_exp_core_fragment_submit_btn_full
                : R.layout.ele_exp_core_fragment_submit_btn_mini;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // If either lookup fails, the early return leaves the views, the click listener and
        // mSubscriptions unset.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        String sessionId = null;
        if (getArguments() != null) {
            sessionId = getArguments().getString("SESSION_ID");
        }
        mExpCoreConfig = ExpConfigManager.getInstance().getCoreConfig(sessionId);

        if (mProblemContext == null || mExpCoreConfig == null) {
            return;
        }

        initView();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();

        // nextQuiz advances without clearing the indicator, so returning to this page can find the
        // spinner still shown; this restores the label and clickability.
        if (mCpbSubmitAnswerLoading != null && mCpbSubmitAnswerLoading.getVisibility() == View.VISIBLE) {
            setSubmitAnswerLoadingIndicator(false);
        }
    }

    private void initView() {
        mFlSubmitAnswer = (FrameLayout) findView(R.id.fl_submit_answer);
        mTvSubmitAnswer = (TextView) findView(R.id.tv_submit_answer);
        mCpbSubmitAnswerLoading = (CircularProgressBar) findView(R.id.cpb_loading);

        mTvSubmitAnswer.setText(getSubmitBtnContent());
        mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops a second tap on the same view id that comes too soon after the first.
                if (FastClickUtil.isFastDoubleClick(view.getId())) {
                    return;
                }

                handleSubmitClick();
            }
        });

        // Decided once here; showResponseResult and the error handler change the container's
        // visibility later.
        if (showSubmitAnswerBtn(mQuizPosition)) {
            mFlSubmitAnswer.setVisibility(View.VISIBLE);
        } else {
            mFlSubmitAnswer.setVisibility(View.GONE);
        }
    }

    private String getSubmitBtnContent() {
        return isLastQuiz() ?
                getString(R.string.ele_exp_core_submit)
                : getString(R.string.ele_exp_core_confirm);
    }

    private void handleSubmitClick() {
        // Posts event 6 on every tap or auto-submit, before any branch is chosen.
        AIManager.getInstance().postEvent(6);

        // Unsupported types skip both the undo check and the upload; the undo check applies only
        // to supported types.
        if (!isSupportQuizType()) {
            nextQuizOrSubmitPaper();
        } else if (mExpCoreConfig.isNotAllowSubmitUndoQuiz() && !isDone()) {
            showUndoDialog();
        } else {
            submitUserAnswer();
        }
    }

    private boolean isSupportQuizType() {
        Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
        if (quiz == null) {
            return false;
        }
        // Only a Boolean true counts as supported; a missing value, another type or false means
        // unsupported.
        Serializable serialExpand = quiz.getSerialExpand("IS_SUPPORT_QUIZ_TYPE");
        return serialExpand != null
                && serialExpand instanceof Boolean
                && ((Boolean) serialExpand).booleanValue();
    }

    private void nextQuizOrSubmitPaper() {
        // The last quiz clears the indicator and asks for a manual paper submit; other quizzes
        // post the next-quiz event with their position and leave the indicator as it is.
        if (isLastQuiz()) {
            setSubmitAnswerLoadingIndicator(false);
            EventBus.postEvent("ele.exp.core.ON_MANUAL_SUBMIT_PAPER");
        } else {
            nextQuiz();
        }
    }

    private void setSubmitAnswerLoadingIndicator(boolean active) {
        // Null text while active, so only the spinner shows inside the button.
        mTvSubmitAnswer.setText(active ? null : getSubmitBtnContent());
        mTvSubmitAnswer.setClickable(!active);
        mCpbSubmitAnswerLoading.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    private void nextQuiz() {
        EventBus.postEvent("ele.exp.core.ON_NEXT_QUIZ", mQuizPosition);
    }

    private boolean isLastQuiz() {
        return PaperPlayerHelper.isLastPager(mProblemContext, mQuizPosition);
    }

    /**
     * A quiz with no recorded answer counts as not done.
     */
    private boolean isDone() {
        Answer userAnswer = mProblemContext.getUserAnswer(mQuizPosition);
        return userAnswer != null && userAnswer.isDone();
    }

    private void showResponseResult(int position) {
        if (mFlSubmitAnswer != null) {
            // Hides the submit container once the result is being shown for this quiz.
            mFlSubmitAnswer.setVisibility(View.GONE);
        }
        EventBus.postEvent("ele.exp.core.SHOW_RESPONSE_RESULT", position);
    }

    private void showUndoDialog() {
        TipDialogFragment.showDialog(
                getChildFragmentManager(),
                null,
                getString(R.string.ele_exp_core_undo_tip));
    }

    private void submitUserAnswer() {
        // Reset for each attempt, so a retry starts as upload-not-yet-succeeded.
        mIsSubmitSuccess = false;
        setSubmitAnswerLoadingIndicator(true);
        showProgressDialog();

        // Uploads on io and switches to ui, then flatMaps into the mark fetch so the subscriber
        // sees one mark, or null, per submission.
        Subscription sub = ExpAnswerSubmitManager.submitAnswerInPosition(mProblemContext, mExpCoreConfig,
                mQuizPosition)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .flatMap(new Func1<UserAnswerInfo, Observable<UserQuestionMark>>() {
                    @Override
                    public Observable<UserQuestionMark> call(final UserAnswerInfo userAnswerInfo) {
                        mIsSubmitSuccess = true;
                        Observable<UserQuestionMark> userQuestionMarkObservable;
                        // Only problem types 3 and 4 with a non-null answer fetch a mark, keyed by
                        // the paper answer id and the answer id.
                        if (userAnswerInfo != null
                         && (mProblemContext.getProblemType() == 4
                          || mProblemContext.getProblemType() == 3)) {
                            ExpPaperManager.findQuizIdByIndex(mQuizPosition);
                            TimeUtils.formatLong(userAnswerInfo.getUpdateTime());
                            userQuestionMarkObservable = ExpDataLayerHelper.INSTANCE.getMarkService().getUserQuestionMarkForMock(
                                                                    userAnswerInfo.getUserPaperAnswerId(),
                                                                    userAnswerInfo.getId()
                                                                    );
                        } else {
                            // Emits a single null so the subscriber still runs and posts a
                            // position-only mark.
                            userQuestionMarkObservable = Observable.just(null);
                        }

                        return userQuestionMarkObservable;
                    }
                })              .subscribeOn(SchedulerProvider.getInstance().io())
                 .observeOn(SchedulerProvider.getInstance().ui())
                 .subscribe(new Action1<UserQuestionMark>() {
                    @Override
                    public void call(UserQuestionMark userQuestionMark) {
                        dismissProgressDialog();

                        QuestionMarkInfo questionMarkInfo;
                        // A null mark, from the just(null) branch or the service, yields a
                        // QuestionMarkInfo holding only the position.
                        if (userQuestionMark != null) {
                            questionMarkInfo = new QuestionMarkInfo(userQuestionMark.getScore(),
                                    userQuestionMark.getStatus(), mQuizPosition);
                        } else {
                            questionMarkInfo = new QuestionMarkInfo(mQuizPosition);
                        }
                        ExpPlayerEventProvider.postQuestionMark(questionMarkInfo);

                        // Type 3 corrects sub-mark statuses, stores them and shows the response
                        // result instead of advancing; every other type advances or submits the
                        // paper.
                        if (mProblemContext.getProblemType() == 3) {
                            // Mutates the statuses of the sub-marks in place, before
                            // ExpMarkManager receives the same object.
                            updateUserQuestionMark(mProblemContext, userQuestionMark);
                            ExpMarkManager.updateUserQuestionMark(mProblemContext, userQuestionMark);
                            showResponseResult(mQuizPosition);
                        } else {
                            nextQuizOrSubmitPaper();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();

                        // Re-enables the button so the user can retry.
                        setSubmitAnswerLoadingIndicator(false);
                        // If mIsSubmitSuccess is true, the upload worked and the mark fetch
                        // failed, so the mark-failure text is shown; otherwise the submit-failure
                        // text is shown.
                        showMessage(AppContextUtil.getString(mIsSubmitSuccess ? R.string.ele_exp_core_mark_user_answer_fail : R.string.ele_exp_core_submit_user_answer_fail));

                        Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
                        // For single-choice quizzes the submit container is made visible again,
                        // even if initView hid it.
                        if (ExpBizUtil.isSingleChoice(quiz)) {
                            mFlSubmitAnswer.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // Registered so the clear in onDestroy unsubscribes a submission still in flight.
        mSubscriptions.add(sub);
    }

    /**
     * Both strategies default to 1, and only a value other than 1 forces a sub-mark's status to 1.
     * For example, objective strategy 2 on an objective sub-question sets its status to 1, while a
     * subjective sub-question under strategy 1 keeps its status.
     */
    private void updateUserQuestionMark(ProblemContext context, UserQuestionMark userQuestionMark) {
        int objectiveMarkStrategy = 1;
        int subjectiveMarkStrategy = 1;
        SubmitConfig submitConfig = mExpCoreConfig.getSubmitConfig();
        if (submitConfig != null) {
            // When a submit config exists, its mark strategy must be non-null, as it is
            // dereferenced directly.
            MarkStrategy markStrategy = submitConfig.getMarkStrategy();
            objectiveMarkStrategy = markStrategy.getObjectiveMarkStrategy();
            subjectiveMarkStrategy = markStrategy.getSubjectiveMarkStrategy();
        }

        if (userQuestionMark != null) {
            // The quiz index is found from the mark's question id, not from mQuizPosition.
            int quizIndex = ExpPaperManager.findQuizIndexById(userQuestionMark.getQuestionId());
            List<UserQuestionMark.Sub> subUserQuestionMarks = userQuestionMark.getSubs();
            if (subUserQuestionMarks != null) {
                // Sorted first so that sub-mark i lines up with getSubQuestion(i).
                ExpCoreUtil.sortMarks(subUserQuestionMarks);
                for (int i = 0; i < subUserQuestionMarks.size(); i++) {
                    UserQuestionMark.Sub subUserQuestionMark = subUserQuestionMarks.get(i);
                    if (subUserQuestionMark != null) {
                        Quiz quiz = context.getQuiz(quizIndex);
                        if (quiz != null) {
                            Quiz subQuestion = quiz.getSubQuestion(i);
                            if (subQuestion != null) {
                                // Each sub-question reached must carry a non-null QuestionTypeInfo
                                // under this key, since it is cast and dereferenced without a
                                // check.
                                QuestionTypeInfo qtInfo = (QuestionTypeInfo) subQuestion.getSerialExpand(
                                        "EXPAND_QT_INFO");
                                if (qtInfo.isObjective() && objectiveMarkStrategy != 1) {
                                    subUserQuestionMark.setStatus(1);
                                }
                                if (!qtInfo.isObjective() && subjectiveMarkStrategy != 1) {
                                    subUserQuestionMark.setStatus(1);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every fragment receives the event, but only the one whose position matches acts, running the
     * same path as a tap without the double-click check.
     */
    @ReceiveEvents(name = "ele.exp.core.AUTO_SUBMIT_ANSWER")
    private void autoSubmitAnswer(int position) {
        if (position == mQuizPosition) {
            handleSubmitClick();
        }
    }

    private boolean showSubmitAnswerBtn(int pageIndex) {
        // Shown when the quiz type is supported or paging is disabled, and the submit config also
        // allows it.
        return (isSupportQuizType() || !mExpCoreConfig.isPagingEnable())
                && showSubmitAnswerBtnBySubmitConfig(pageIndex);
    }

    private boolean showSubmitAnswerBtnBySubmitConfig(int pageIndex) {
        boolean show = false;

        SubmitConfig submitConfig = mExpCoreConfig.getSubmitConfig();
        if (submitConfig != null) {
            // Type 1 shows the button on every quiz; a null config or any type other than 1 or 2
            // leaves show false.
            int submitAnswerBtnType = submitConfig.getSubmitAnswerBtnType();
            if (submitAnswerBtnType == 1) {
                show = true;
            } else if (submitAnswerBtnType == 2) {
                // type 2 hides the button for single choice quizzes
                Quiz quiz = mProblemContext.getQuiz(pageIndex);
                show = !ExpBizUtil.isSingleChoice(quiz);
            }
        }

        return show;
    }

    private void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        // Created lazily on the first submission and reused for later ones.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        mLoadingDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when afterCreate returned early.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        // Dismissed here so the loading dialog does not stay on screen after the fragment is
        // destroyed.
        dismissProgressDialog();
    }
}
