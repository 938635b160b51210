/*
 * Mutable, serializable group on the answer card: a title and the quiz indexes under it. The
 * filters and the adapter read the index list without a null check, so it must be set before use.
 */
package com.nd.ele.android.exp.core.extra.card;

import java.io.Serializable;
import java.util.List;

/**
 * 答题卡的一组：标题与其中的题号
 */
public class AnswerCardInfo implements Serializable {

    private String mTitle;
    private List<Integer> mQuizIndexes;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public List<Integer> getQuizIndexes() {
        return mQuizIndexes;
    }

    public void setQuizIndexes(List<Integer> quizIndexes) {
        mQuizIndexes = quizIndexes;
    }
}
