/*
 * Holds one match range as a two-element array with an exclusive end; the array reference is kept
 * as given.
 */
package com.nd.android.censorsdk.bean;

/**
 * 文字中的一处敏感词的位置[开始, 结束)
 */
public class CensorWordListAndIndex {
    private final int[] mCensorWordIndex;

    public CensorWordListAndIndex(int[] censorWordIndex) {
        mCensorWordIndex = censorWordIndex;
    }

    public int[] getCensorWordIndex() {
        return mCensorWordIndex;
    }
}
