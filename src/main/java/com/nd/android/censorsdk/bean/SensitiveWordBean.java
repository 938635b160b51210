/*
 * Immutable pairing of a checked text with its list of matches.
 */
package com.nd.android.censorsdk.bean;

import java.util.List;

/**
 * 一段文字的敏感词检查结果：原文与找到的各处敏感词
 */
public class SensitiveWordBean {
    private final String mOriText;
    private final List<CensorWordListAndIndex> mCensorWordListAndIndexList;

    public SensitiveWordBean(String oriText, List<CensorWordListAndIndex> censorWordListAndIndexList) {
        mOriText = oriText;
        // The list is kept as given; an empty list means no sensitive word was found.
        mCensorWordListAndIndexList = censorWordListAndIndexList;
    }

    public String getOriText() {
        return mOriText;
    }

    public List<CensorWordListAndIndex> getCensorWordListAndIndexList() {
        return mCensorWordListAndIndexList;
    }
}
