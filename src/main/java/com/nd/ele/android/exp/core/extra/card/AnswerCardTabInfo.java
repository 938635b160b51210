/*
 * One tab of the answer card: its name and the groups it shows, such as the full list from
 * ExpCacheManager or a filtered one. The list reference is stored as given, not copied.
 */
package com.nd.ele.android.exp.core.extra.card;

import java.util.List;

/**
 * 答题卡的一页（全部、已做、未做、已标记）
 */
public class AnswerCardTabInfo {

    private final String mTabName;
    private final List<AnswerCardInfo> mAnswerCardInfoList;

    public AnswerCardTabInfo(String tabName, List<AnswerCardInfo> answerCardInfoList) {
        mTabName = tabName;
        mAnswerCardInfoList = answerCardInfoList;
    }

    public String getTabName() {
        return mTabName;
    }

    public List<AnswerCardInfo> getAnswerCardInfoList() {
        return mAnswerCardInfoList;
    }
}
