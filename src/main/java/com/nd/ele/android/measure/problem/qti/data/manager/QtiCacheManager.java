/*
 * Process-wide singleton holding the current exam paper and its ProblemContext, set together by
 * setPaper. QtiPaperManager reads both from here for id and question-type lookups.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.nd.hy.android.ele.exam.data.model.ExamPaper;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 当前作答的试卷与答题上下文
 */
public final class QtiCacheManager {

    private static final QtiCacheManager INSTANCE = new QtiCacheManager();

    private ExamPaper mExamPaper;
    private ProblemContext mProblemContext;

    private QtiCacheManager() {
    }

    public static QtiCacheManager getInstance() {
        return INSTANCE;
    }

    public ExamPaper getExamPaper() {
        return mExamPaper;
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    /**
     * Both values are replaced together so the paper and the context always describe the same
     * session.
     */
    public void setPaper(ExamPaper examPaper, ProblemContext problemContext) {
        mExamPaper = examPaper;
        mProblemContext = problemContext;
    }

    public String getProjectCode() {
        // Returns null when no paper is set instead of throwing.
        return mExamPaper == null ? null : mExamPaper.getProjectCode();
    }
}
