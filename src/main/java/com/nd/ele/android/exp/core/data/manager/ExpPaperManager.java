/*
 * Converts between quiz index and question id using the id list cached in ExpCacheManager, whose
 * order defines each index.
 */
package com.nd.ele.android.exp.core.data.manager;

import java.util.List;

/**
 * 当前试卷：题号与题目 id 互查
 */
public final class ExpPaperManager {

    private ExpPaperManager() {
    }

    public static String findQuizIdByIndex(int index) {
        List<String> ids = ExpCacheManager.getInstance().getQuestionIds();
        // Negative or too-large indices give null instead of throwing.
        return index >= 0 && index < ids.size() ? ids.get(index) : null;
    }

    /**
     * @return 题目的题号，不在试卷中时为 -1
     */
    public static int findQuizIndexById(String questionId) {
        // indexOf returns the first match, so with duplicate ids the earlier index wins.
        return ExpCacheManager.getInstance().getQuestionIds().indexOf(questionId);
    }
}
