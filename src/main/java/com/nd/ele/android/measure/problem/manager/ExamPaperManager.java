/*
 * Delegates quiz-id lookup by index to QtiPaperManager, which returns null when no paper is cached
 * or the index is out of range.
 */
package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;

/**
 * 当前试卷的题目
 */
public final class ExamPaperManager {

    private ExamPaperManager() {
    }

    public static String getQuizIdByIndex(int index) {
        return QtiPaperManager.getQuizIdByIndex(index);
    }
}
