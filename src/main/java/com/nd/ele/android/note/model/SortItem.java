/*
 * Immutable pair of a display label and an int sort type, both set once by the constructor.
 */
package com.nd.ele.android.note.model;

/**
 * 排序弹窗的一项：显示名与排序类型（0 最新，1 最热）
 */
public class SortItem {

    private final String mItemName;
    private final int mType;

    public SortItem(String itemName, int type) {
        mItemName = itemName;
        mType = type;
    }

    public String getItemName() {
        return mItemName;
    }

    public int getType() {
        return mType;
    }
}
