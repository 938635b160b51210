/*
 * Splits one wrong question's detail page into a view and a presenter. The view draws the question
 * with its answers, source, counts, reasons, note and the mastered and key flags. The presenter
 * loads these and handles note, reason, key and mastered clicks, using getContext to open the note
 * page.
 */
package com.nd.ele.android.exp.wq.detail.fragment;

import android.content.Context;

import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.wq.Source;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.WqReasonProperty;
import com.nd.ele.android.exp.wq.model.NoteReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * 一道错题的详情
 */
public interface WqDetailContract {

    interface View {
        Context getContext();

        void showQuestionAndAnswer(Question questionContent, List<UserAnswerInfo.Sub> subUserAnswers,
                                   UserQuestionMark userQuestionMark, int total);

        void showNote(String note);

        void showToastMessage(String msg);

        void showToastMessage(int resId);

        void showWrongReason(List<String> wrongReasons);

        /**
         * Receives the wrong question id and a copy of the current reason tags for the selection
         * screen.
         */
        void showSelectWrongReason(String wrongQuestionId, ArrayList<UserTag> wrongReasons);

        void showSource(Source source);

        void showWrongCount(int answerTimes, int wrongCount);

        void setLoadingIndicator(boolean showLoading);

        void showErrorIndicator(Throwable throwable);

        void showIsMastered(boolean isMastered);

        void showIsMarkKey(boolean isMarkKey);

        void refreshTotal(int total);
    }

    interface Presenter {
        void start();

        void unSubscribe();

        void setTotal(int total);

        void refreshQuestion();

        void refreshWrongReasonsView();

        /**
         * In WqDetailPresenter both refresh methods return true only when the result is for this
         * page's wrong question and the view was updated.
         */
        boolean refreshWrongReasons(WqReasonProperty wqReasonProperty);

        boolean refreshNote(NoteReturn noteReturn);

        void handleNoteClick();

        void handleWrongReasonClick();

        void handleMarkKeyClick();

        void handleMarkMasteredClick();
    }
}
