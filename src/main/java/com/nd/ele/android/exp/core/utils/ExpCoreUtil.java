/*
 * Static helper for the answering core; sortMarks reorders a list of sub-question marks in place,
 * by each entry's index, ascending.
 */
package com.nd.ele.android.exp.core.utils;

import com.nd.ele.android.exp.data.model.UserQuestionMark;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 作答核心的工具
 */
public final class ExpCoreUtil {

    private ExpCoreUtil() {
    }

    /**
     * 子题的批改按子题序号排列
     */
    public static void sortMarks(List<UserQuestionMark.Sub> marks) {
        Collections.sort(marks, new Comparator<UserQuestionMark.Sub>() {
            @Override
            public int compare(UserQuestionMark.Sub o1, UserQuestionMark.Sub o2) {
                // Null entries count as index 0. The subtraction sets the order: index 2 against 5
                // gives -3, so 2 comes first, and equal indices keep their order because the sort
                // is stable.
                return (o1 == null ? 0 : o1.getIndex()) - (o2 == null ? 0 : o2.getIndex());
            }
        });
    }
}
