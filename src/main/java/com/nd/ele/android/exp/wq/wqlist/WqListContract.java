/*
 * MVP contract for the wrong-question list. The presenter loads pages and owns the filter, sort,
 * chapter and material state, and the view renders lists, the bottom load state and dialogs. The
 * view also reports its item count and current items, which the presenter uses to pick the bottom
 * state and to build sessions.
 */
package com.nd.ele.android.exp.wq.wqlist;

import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题列表
 */
public interface WqListContract {

    interface View {
        void refreshCurrentMaterial(int current);

        void showLatestWqList(List<WrongQuestion> wrongQuestions);

        void showMoreWrongQuestions(List<WrongQuestion> wrongQuestions);

        /**
         * Read right after a page is shown, so the count must already include the items just
         * added.
         */
        int getItemCount();

        /**
         * WqListPresenter passes 4 for an empty list, 2 when nothing more remains, 3 when more may
         * follow, and 1 after a failed next-page load.
         */
        void setRecyclerViewBottomState(int state);

        void setLoadingIndicator(boolean isLoading);

        void setRefreshing(boolean isRefreshing);

        void showErrorIndicator(Throwable throwable);

        void setEmptyViewVisible(boolean isVisible);

        void showToastMessage(String msg);

        void showToastMessage(int msg);

        void showProgressDialog(boolean isShow);

        void jumpToWrongRedo(UserExamSession userSession);

        void jumpToSimilarDo(UserExamSession userSession);

        void showCatalogueDialog(TagParam parentTag, TagParam selectedParentId);

        void showReasonAnalysisActivity(ArrayList<TagParam> subject, ArrayList<TagParam> questionType,
                                        ArrayList<TagParam> errorReason, TagParam attractAttention, TagParam markKey,
                                        TagParam chapterParam, String queType);

        void showWrongQuestionDetail(ArrayList<WrongQuestion> wrongQuestions, int current, int total,
                                     WrongQuestionConfig wrongQuestionConfig);

        /**
         * The presenter turns these into question ids for a redo or similar session; an empty list
         * leads to a toast instead.
         */
        ArrayList<WrongQuestion> getWrongQuestions();

        void showMaterialChoiceDialog(int current);
    }

    interface Presenter {
        void start();

        void unSubscribe();

        void loadLeastWqList();

        void loadMoreData();

        /**
         * These setters only store state and none of them reloads, so the caller must call
         * loadLeastWqList afterwards; selectMaterial is the one that reloads by itself.
         */
        void setSortParams(List<SortParam> sortParams);

        void setConditions(Boolean isMastered, Boolean isMarkKey, ArrayList<TagStat> questionTypeTags,
                           ArrayList<TagStat> wrongReasonTags, String startTime, String endTime);

        void setChapterParam(TagParam chapterParam);

        void selectMaterial(int index);

        void handleMaterialBtnClick();

        void onReasonAnalysisBtnClick();

        void onCatalogueBtnClick();

        void onSimilarBtnClick();

        void onWrongRedoBtnClick();

        void onListItemClick(ArrayList<WrongQuestion> wrongQuestions, int position);
    }
}
