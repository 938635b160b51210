/*
 * Presenter for a paged wrong-question list. Each load builds its query from the current state
 * (fixed tag params, question-type and reason tags, mastered and mark-key flags, chapter) plus
 * sort params and page size; page 0 replaces the list and later pages append. mPageNo and mTotal
 * change only on success and feed loadMoreData, the bottom state and the detail screen. The redo
 * and similar buttons build sessions from the items the view currently holds, and all
 * subscriptions share one composite that unSubscribe() clears.
 */
package com.nd.ele.android.exp.wq.wqlist;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 错题列表：按条件（学科与教材等标签、题型、错因、已掌握、重点关注、章节）与排序分页查询（每页 20，页码从 0 起），
 * 以列出的错题建重做或举一反三的会话
 */
public class WqListPresenter implements WqListContract.Presenter {

    static final int PAGE_SIZE = 20;
    /**
     * Tag types for the two boolean filters; their values are sent as the strings "true" or
     * "false".
     */
    static final String TAG_MASTERED = "is_mastered";
    static final String TAG_MARK_KEY = "is_mark_key";

    private final DataLayer.WqGatewayService mWqGatewayService;
    private final WqListContract.View mView;
    private final String mTitle;
    /**
     * The caller's list, kept by reference; selectMaterial overwrites position 1 in place, and it
     * is handed on to the view and the detail config as the same object.
     */
    private final ArrayList<TagParam> mTagParams;
    /**
     * Indexed by the same position that selectMaterial receives.
     */
    private final List<TagStat> mMaterials;
    private final String mUserId;
    private Boolean mIsMastered;
    private Boolean mIsMarkKey;
    private ArrayList<TagStat> mQuestionTypeTags;
    private ArrayList<TagStat> mWrongReasonTags;
    private List<SortParam> mSortParams;
    private TagParam mChapterParam;
    /**
     * Stays 0 until selectMaterial runs, and is used only to mark the current row in the choice
     * dialog.
     */
    private int mCurrentMaterial;
    /**
     * Last page loaded successfully, counted from 0.
     */
    private int mPageNo;
    private int mTotal;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public WqListPresenter(DataLayer dataLayer, WqListContract.View view, String title, ArrayList<TagParam> tagParams,
                           Boolean isMastered, Boolean isMarkKey, ArrayList<TagStat> questionTypeTags,
                           ArrayList<TagStat> wrongReasonTags, List<SortParam> sortParams, TagParam chapterParam,
                           List<TagStat> materials, String startTime, String endTime, String userId) {
        mWqGatewayService = dataLayer.getWqGatewayService();
        mView = view;
        mTitle = title;
        mTagParams = tagParams;
        mIsMastered = isMastered;
        mIsMarkKey = isMarkKey;
        mQuestionTypeTags = questionTypeTags;
        mWrongReasonTags = wrongReasonTags;
        mSortParams = sortParams;
        mChapterParam = chapterParam;
        mMaterials = materials;
        mUserId = userId;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        // Passing first = true sends a failure to the full error indicator instead of a toast.
        load(0, true);
    }

    @Override
    public void loadLeastWqList() {
        load(0, false);
    }

    @Override
    public void loadMoreData() {
        // Continues from the last successful page; a failed next-page request leaves mPageNo
        // unchanged, so a retry asks for the same page again.
        load(mPageNo + 1, false);
    }

    private void load(final int pageNo, final boolean first) {
        Subscription subscription = mWqGatewayService.getWrongQuestions(createQueryParam(pageNo))
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<PagerResultWrongQuestion>() {
                    @Override
                    public void call(PagerResultWrongQuestion result) {
                        mView.setRefreshing(false);
                        // Null items from the server are treated as an empty page.
                        List<WrongQuestion> items = result.getItems() == null ? new ArrayList<WrongQuestion>() : result.getItems();
                        mPageNo = pageNo;
                        mTotal = result.getTotal();
                        if (pageNo == 0) {
                            mView.showLatestWqList(items);
                            mView.setEmptyViewVisible(items.isEmpty());
                        } else {
                            mView.showMoreWrongQuestions(items);
                        }
                        // 4 when the view is empty, 2 when the view holds the total or the page
                        // came back empty, otherwise 3; with total 45, page 1 leaves 40 shown,
                        // giving 3, and page 2 leaves 45, giving 2.
                        mView.setRecyclerViewBottomState(mView.getItemCount() == 0 ? 4
                                : mView.getItemCount() >= mTotal || items.isEmpty() ? 2 : 3);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setRefreshing(false);
                        // Initial load shows the error indicator, a next page sets bottom state 1,
                        // and a page-0 refresh shows a toast.
                        if (first) {
                            mView.showErrorIndicator(throwable);
                        } else if (pageNo > 0) {
                            mView.setRecyclerViewBottomState(1);
                        } else {
                            mView.showToastMessage(throwable.getMessage());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    private QuestionQueryParam createQueryParam(int pageNo) {
        QuestionQueryParam param = new QuestionQueryParam();
        param.setUserId(mUserId);
        param.setPageNo(pageNo);
        param.setPageSize(PAGE_SIZE);
        param.setSortParams(mSortParams);
        // The copy keeps the extra filter tags out of mTagParams, so they don't pile up across
        // loads; mTagParams must not be null. Order: fixed tags, type tags, reason tags, mastered,
        // mark key, chapter.
        List<TagParam> tags = new ArrayList<>(mTagParams);
        tags.addAll(toParams(mQuestionTypeTags));
        tags.addAll(toParams(mWrongReasonTags));
        if (getMasterParam() != null) {
            tags.add(getMasterParam());
        }
        if (getMarkKeyParam() != null) {
            tags.add(getMarkKeyParam());
        }
        if (mChapterParam != null) {
            tags.add(mChapterParam);
        }
        param.setQuestionTags(tags);
        return param;
    }

    /**
     * A null list gives an empty result; each TagStat becomes one type/value pair.
     */
    private static ArrayList<TagParam> toParams(List<TagStat> tagStats) {
        ArrayList<TagParam> params = new ArrayList<>();
        if (tagStats != null) {
            for (TagStat tagStat : tagStats) {
                params.add(new TagParam(tagStat.getTagType(), tagStat.getTagValue()));
            }
        }
        return params;
    }

    private TagParam getMasterParam() {
        // Null means no filter on this flag, so no tag is sent.
        return mIsMastered == null ? null : new TagParam(TAG_MASTERED, String.valueOf(mIsMastered));
    }

    private TagParam getMarkKeyParam() {
        return mIsMarkKey == null ? null : new TagParam(TAG_MARK_KEY, String.valueOf(mIsMarkKey));
    }

    @Override
    public void setSortParams(List<SortParam> sortParams) {
        mSortParams = sortParams;
    }

    @Override
    public void setConditions(Boolean isMastered, Boolean isMarkKey, ArrayList<TagStat> questionTypeTags,
                              ArrayList<TagStat> wrongReasonTags, String startTime, String endTime) {
        mIsMastered = isMastered;
        mIsMarkKey = isMarkKey;
        mQuestionTypeTags = questionTypeTags;
        mWrongReasonTags = wrongReasonTags;
    }

    @Override
    public void setChapterParam(TagParam chapterParam) {
        mChapterParam = chapterParam;
    }

    /**
     * 换教材：教材标签为学科标签之后的一个；章节随之清除
     */
    @Override
    public void selectMaterial(int index) {
        TagStat material = mMaterials.get(index);
        mCurrentMaterial = index;
        // Throws unless the list has at least two entries and index is valid for mMaterials; the
        // reload that follows has first = false, so a failure shows a toast.
        mTagParams.set(1, new TagParam(material.getTagType(), material.getTagValue()));
        mChapterParam = null;
        mView.refreshCurrentMaterial(index);
        mView.setRefreshing(true);
        loadLeastWqList();
    }

    @Override
    public void handleMaterialBtnClick() {
        mView.showMaterialChoiceDialog(mCurrentMaterial);
    }

    @Override
    public void onReasonAnalysisBtnClick() {
        // mTitle is passed in the queType slot.
        mView.showReasonAnalysisActivity(mTagParams, toParams(mQuestionTypeTags), toParams(mWrongReasonTags),
                getMasterParam(), getMarkKeyParam(), mChapterParam, mTitle);
    }

    @Override
    public void onCatalogueBtnClick() {
        // The last fixed tag is passed as the catalogue parent and the current chapter as the
        // selection; an empty tag list passes null as the parent.
        mView.showCatalogueDialog(mTagParams.isEmpty() ? null : mTagParams.get(mTagParams.size() - 1), mChapterParam);
    }

    @Override
    public void onSimilarBtnClick() {
        createSession(1);
    }

    @Override
    public void onWrongRedoBtnClick() {
        createSession(0);
    }

    /**
     * 以列出的错题建一次作答会话：0 重做，1 举一反三
     */
    private void createSession(final int responseType) {
        // Ids come from the view's current items, in that order.
        List<String> questionIds = new ArrayList<>();
        for (WrongQuestion wrongQuestion : mView.getWrongQuestions()) {
            questionIds.add(wrongQuestion.getQuestionId());
        }
        if (questionIds.isEmpty()) {
            mView.showToastMessage(R.string.ele_exp_wq_no_wrong_question);
            return;
        }
        mView.showProgressDialog(true);
        // A client-generated random UUID is used both as the request id and inside the session
        // body.
        String sessionId = UUID.randomUUID().toString();
        Observable<UserExamSession> observable = mWqGatewayService.getApi().createSession(sessionId,
                new UserExamSession(sessionId, responseType, questionIds));
        Subscription subscription = observable
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession session) {
                        mView.showProgressDialog(false);
                        // Any value other than 0 goes to the similar-question screen.
                        if (responseType == 0) {
                            mView.jumpToWrongRedo(session);
                        } else {
                            mView.jumpToSimilarDo(session);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showProgressDialog(false);
                        mView.showToastMessage(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void onListItemClick(ArrayList<WrongQuestion> wrongQuestions, int position) {
        // Passes the last loaded page, the total and the current filters; the toParams lists are
        // new, while mTagParams and mSortParams go by reference.
        mView.showWrongQuestionDetail(wrongQuestions, position, mTotal, new WrongQuestionConfig(mPageNo, mTagParams,
                toParams(mQuestionTypeTags), toParams(mWrongReasonTags), getMasterParam(), getMarkKeyParam(),
                mSortParams, mChapterParam));
    }

    @Override
    public void unSubscribe() {
        // Cancels in-flight page loads and session creations; the composite stays usable
        // afterwards.
        mSubscriptions.clear();
    }
}
