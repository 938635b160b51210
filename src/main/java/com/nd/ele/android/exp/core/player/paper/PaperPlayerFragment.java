/*
 * Shows the cached ProblemContext as a ViewPager with one QuizPlayerFragment per question, and
 * reacts to bus events for next question, jump to a position, and submit with or without
 * confirmation. newInstance registers the config first; afterCreate fetches it back by the
 * restored session id and builds no pager if the config or the context is missing. The current
 * page is mirrored into ExpCacheManager. Submitting saves every changed answer one after another,
 * then submits the paper and posts ON_SUBMIT_SUCCESS with the result.
 */
package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerSubmitManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.data.manager.ExpCoreManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.player.quiz.QuizPlayerFragment;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.hy.ele.common.widget.dialog.LoadingDialog;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 试卷播放器：缓存中的答题上下文每题一页（QuizPlayerFragment）。下一题、跳到某题、交卷（先询问或不询问）
 * 以事件到来；交卷时先保存改过而未提交的作答，再交答卷，成功后发出 ON_SUBMIT_SUCCESS。
 */
public class PaperPlayerFragment extends BaseCoreFragment {

    /**
     * Fragment tag for the confirm dialog shown before a manual submit.
     */
    private static final String CONFIRM_TAG = "submit_paper_confirm";

    /**
     * Restored from the "SESSION_ID" argument; it is empty when newInstance got a null config.
     */
    @Restore("SESSION_ID")
    private String mSessionId;

    private ViewPager mVpPaper;
    private ProblemContext mProblemContext;
    private LoadingDialog mLoadingDialog;
    /**
     * Holds the submit chains so onDestroy can drop any still running.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public static PaperPlayerFragment newInstance(ExpCoreConfig expCoreConfig) {
        // Registration must happen here, before creation, because afterCreate only looks the
        // config up by session id.
        ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);
        return FragmentBuilder.create(new PaperPlayerFragment())
                .putString("SESSION_ID", expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_paper_player;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Quiz player factories are registered here, so this must run before any page asks for a
        // player.
        ExpCoreManager.init();
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        final ExpCoreConfig config = ExpConfigManager.getInstance().getCoreConfig(mSessionId);
        // Returning early leaves mVpPaper null, which is why every navigation handler checks it.
        if (mProblemContext == null || config == null) {
            return;
        }
        mVpPaper = findView(R.id.vp_paper_player);
        // FragmentStatePagerAdapter rebuilds pages on demand through getItem, so each page needs
        // only the config and its position.
        mVpPaper.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return QuizPlayerFragment.newInstance(config, position);
            }

            @Override
            public int getCount() {
                // Read from the context on every call, so the page count follows what the context
                // currently holds.
                return mProblemContext.getCurrentQuizCount();
            }
        });
        mVpPaper.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ExpCacheManager.getInstance().setCurrentPosition(position);
            }
        });
        // Set explicitly because onPageSelected does not fire for the initial page.
        ExpCacheManager.getInstance().setCurrentPosition(0);
        // Answering start is stamped with the server clock, not the device clock.
        EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS", new StartAnswerInfo(ServerTimeUtils.getServerTimeMillis()));
    }

    @ReceiveEvents(name = "ele.exp.core.ON_NEXT_QUIZ")
    private void onNextQuiz(int position) {
        if (mVpPaper != null) {
            // Animated step forward; on the last page ViewPager clamps the index, so nothing
            // moves.
            mVpPaper.setCurrentItem(position + 1, true);
        }
    }

    @ReceiveEvents(name = "ele.exp.core.CHANGE_QUIZ_POSITION")
    private void onChangePosition(int position) {
        if (mVpPaper != null) {
            // Jumps straight to the position without animation.
            mVpPaper.setCurrentItem(position, false);
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_MANUAL_SUBMIT_PAPER")
    private void onManualSubmit() {
        // getFragmentManager returns null once the fragment is detached, and the dialog cannot be
        // shown then.
        if (mProblemContext == null || getFragmentManager() == null) {
            return;
        }
        ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(false, true);
        // With 20 questions and 17 done, undone is 3 and the tip shows 3; with 0 or less the plain
        // tip is used.
        int undone = mProblemContext.getCurrentQuizCount() - mProblemContext.getDoneCount();
        dialog.setContent(undone > 0 ? getString(R.string.ele_exp_core_submit_undone_tip, undone)
                : getString(R.string.ele_exp_core_submit_tip));
        dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
            @Override
            public void onClick(boolean sure) {
                // Cancelling only closes the dialog; nothing is submitted.
                if (sure) {
                    submitPaper();
                }
            }
        });
        dialog.show(getFragmentManager(), CONFIRM_TAG);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_NO_CONFIRM_SUBMIT_PAPER")
    private void onNoConfirmSubmit() {
        if (mProblemContext != null) {
            submitPaper();
        }
    }

    private void submitPaper() {
        final ExpCoreConfig config = ExpConfigManager.getInstance().getCoreConfig(mSessionId);
        final String userPaperAnswerId = ExpCacheManager.getInstance().getUserPaperAnswerId();
        List<Integer> changed = new ArrayList<>();
        // Only answers flagged as changed are re-sent; if positions 2 and 5 changed, the list is
        // [2, 5] in position order.
        for (int position = 0; position < mProblemContext.getCurrentQuizCount(); position++) {
            Answer answer = mProblemContext.getUserAnswer(position);
            if (answer != null && answer.isChanged()) {
                changed.add(position);
            }
        }
        // One loading dialog is created lazily and reused across submit attempts.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        mLoadingDialog.show();
        // concatMap sends the answers one at a time in order, and toList waits for all of them.
        // With no changed answers, the list is empty and the paper submit still runs. Any failed
        // answer ends the chain in the error callback, so the paper is not submitted. The work
        // runs on the IO scheduler and the callbacks run on the UI scheduler.
        Subscription subscription = Observable.from(changed)
                .concatMap(new Func1<Integer, Observable<UserAnswerInfo>>() {
                    @Override
                    public Observable<UserAnswerInfo> call(Integer position) {
                        return ExpAnswerSubmitManager.submitAnswerInPosition(mProblemContext, config, position);
                    }
                })
                .toList()
                .concatMap(new Func1<List<UserAnswerInfo>, Observable<UserPaperAnswer>>() {
                    @Override
                    public Observable<UserPaperAnswer> call(List<UserAnswerInfo> userAnswerInfos) {
                        // Server time formatted with milliseconds and a numeric offset such as
                        // +0800 in the default time zone; Locale.US keeps the digits ASCII.
                        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(ServerTimeUtils.getServerTimeMillis()));
                        return ExpDataLayerHelper.INSTANCE.getAnswerService().submitPaper(userPaperAnswerId,
                                new UserPaperAnswer(userPaperAnswerId, ExpCacheManager.getInstance().getPaperId(), now));
                    }
                })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<UserPaperAnswer>() {
                    @Override
                    public void call(UserPaperAnswer userPaperAnswer) {
                        // Dismissed on both the success and the failure path, so the loading
                        // dialog never outlives the chain.
                        mLoadingDialog.dismiss();
                        EventBus.postEvent("ele.exp.core.ON_SUBMIT_SUCCESS", userPaperAnswer);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoadingDialog.dismiss();
                        // The player stays open after a failure, so submitting can be triggered
                        // again.
                        showMessage(R.string.ele_exp_core_submit_paper_fail);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes pending chains so their callbacks do not reach a destroyed fragment,
        // while the composite stays usable.
        mSubscriptions.clear();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
