/*
 * Loads one wrong question, then the question it points to, and fills the detail view from both.
 * The wrong question is cached, and every click handler does nothing until that first load has set
 * it. Marking key or mastered flips the flag on the cached object and sends the whole object back;
 * if that fails, everything is reloaded from the server. Reason and note results from other
 * screens are accepted only when they carry this presenter's wrong question id. All requests run
 * on io, deliver on ui and are collected so unSubscribe can cancel them together.
 */
package com.nd.ele.android.exp.wq.detail.fragment;

import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.WqReasonProperty;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.NoteReturn;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 错题详情：取错题与其题目显示；标记重点关注、已掌握，改错因后保存；笔记在笔记组件中以题目为目标
 */
public class WqDetailPresenter implements WqDetailContract.Presenter {

    /**
     * Prefix of the note page; handleNoteClick appends the cached question id, not the wrong
     * question id.
     */
    static final String NOTE_LIST = "cmp://com.nd.sdp.component.ele-note/note_list?target_id=";

    private final DataLayer mDataLayer;
    private final WqDetailContract.View mView;
    private final String mWrongQuestionId;
    /**
     * Passed to the view by each load; setTotal takes effect only on the next load.
     */
    private int mTotal;
    /**
     * Null until the first response arrives; set in the flatMap on the io thread before the ui
     * callback reads it, and replaced on each reload.
     */
    private WrongQuestion mWrongQuestion;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public WqDetailPresenter(DataLayer dataLayer, WqDetailContract.View view, String wrongQuestionId, String component,
                             int total, String userId) {
        mDataLayer = dataLayer;
        mView = view;
        mWrongQuestionId = wrongQuestionId;
        mTotal = total;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        // The second request needs the question id from the first, so they are chained; an error
        // in either goes to showErrorIndicator.
        Subscription subscription = mDataLayer.getWqGatewayService().getApi().getWrongQuestion(mWrongQuestionId)
                .flatMap(new Func1<WrongQuestion, Observable<Question>>() {
                    @Override
                    public Observable<Question> call(WrongQuestion wrongQuestion) {
                        mWrongQuestion = wrongQuestion;
                        return mDataLayer.getResourceGatewayService().getQuestion(wrongQuestion.getQuestionId());
                    }
                })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<Question>() {
                    @Override
                    public void call(Question question) {
                        mView.setLoadingIndicator(false);
                        // A missing user answer passes null sub-answers to the view instead of
                        // failing.
                        mView.showQuestionAndAnswer(question, mWrongQuestion.getUserAnswer() == null ? null
                                : mWrongQuestion.getUserAnswer().getSubs(), mWrongQuestion.getUserQuestionMark(), mTotal);
                        mView.showSource(mWrongQuestion.getSource());
                        mView.showWrongCount(mWrongQuestion.getAnswerTimes(), mWrongQuestion.getWrongTimes());
                        mView.showWrongReason(names(mWrongQuestion.getUserTags()));
                        mView.showNote(mWrongQuestion.getNote());
                        mView.showIsMastered(mWrongQuestion.isMastered());
                        mView.showIsMarkKey(mWrongQuestion.isMarkKey());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showErrorIndicator(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Maps tags to their values in order; a null list gives an empty list, so the view always
     * receives a list.
     */
    private static List<String> names(List<UserTag> userTags) {
        List<String> names = new ArrayList<>();
        if (userTags != null) {
            for (UserTag userTag : userTags) {
                names.add(userTag.getValue());
            }
        }
        return names;
    }

    @Override
    public void setTotal(int total) {
        mTotal = total;
    }

    @Override
    public void refreshQuestion() {
        // Re-runs the full load; an earlier request still in flight is not cancelled and also
        // updates the view.
        start();
    }

    @Override
    public void refreshWrongReasonsView() {
        // Fetches only the wrong question to redraw the reasons and replaces the cache, so later
        // clicks and saves use the fresh tags; errors show as a toast.
        Subscription subscription = mDataLayer.getWqGatewayService().getApi().getWrongQuestion(mWrongQuestionId)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<WrongQuestion>() {
                    @Override
                    public void call(WrongQuestion wrongQuestion) {
                        mWrongQuestion = wrongQuestion;
                        mView.showWrongReason(names(wrongQuestion.getUserTags()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showToastMessage(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public boolean refreshWrongReasons(WqReasonProperty wqReasonProperty) {
        // A result for wrong question B reaching the presenter for A returns false and changes
        // nothing.
        if (wqReasonProperty == null || !mWrongQuestionId.equals(wqReasonProperty.getWrongQuestionId())) {
            return false;
        }
        if (mWrongQuestion != null) {
            // Keeps the cache in step, so the next selection starts from these tags and a later
            // save sends them; before the first load, only the view changes.
            mWrongQuestion.setUserTags(wqReasonProperty.getReasons());
        }
        mView.showWrongReason(names(wqReasonProperty.getReasons()));
        return true;
    }

    @Override
    public boolean refreshNote(NoteReturn noteReturn) {
        if (noteReturn == null || !mWrongQuestionId.equals(noteReturn.getWrongQuestionId())) {
            return false;
        }
        mView.showNote(noteReturn.getNote());
        return true;
    }

    @Override
    public void handleNoteClick() {
        if (mWrongQuestion != null) {
            ExpGoPageHelper.goPage(mView.getContext(), NOTE_LIST + mWrongQuestion.getQuestionId());
        }
    }

    @Override
    public void handleWrongReasonClick() {
        if (mWrongQuestion != null) {
            // Passes a copy, or an empty list, so edits on the selection screen leave the cache
            // alone until refreshWrongReasons applies them.
            mView.showSelectWrongReason(mWrongQuestionId, mWrongQuestion.getUserTags() == null
                    ? new ArrayList<UserTag>() : new ArrayList<>(mWrongQuestion.getUserTags()));
        }
    }

    @Override
    public void handleMarkKeyClick() {
        if (mWrongQuestion != null) {
            // Flips the flag locally before saving, so save sends the new state; a key-marked
            // question is sent with the mark off.
            mWrongQuestion.setMarkKey(!mWrongQuestion.isMarkKey());
            save();
        }
    }

    @Override
    public void handleMarkMasteredClick() {
        if (mWrongQuestion != null) {
            mWrongQuestion.setMastered(!mWrongQuestion.isMastered());
            save();
        }
    }

    /**
     * 保存错题的标记；失败时标记恢复原样
     */
    private void save() {
        Subscription subscription = mDataLayer.getWqGatewayService().getApi().updateWrongQuestion(mWrongQuestionId, mWrongQuestion)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<WrongQuestion>() {
                    @Override
                    public void call(WrongQuestion wrongQuestion) {
                        // Draws the flags from the cache, not from the returned object.
                        mView.showIsMastered(mWrongQuestion.isMastered());
                        mView.showIsMarkKey(mWrongQuestion.isMarkKey());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reloads both requests, which replaces the cache and redraws the flags as
                        // the server holds them, then shows the error text.
                        start();
                        mView.showToastMessage(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // clear cancels pending requests but leaves the composite usable, so start can run again
        // later.
        mSubscriptions.clear();
    }
}
