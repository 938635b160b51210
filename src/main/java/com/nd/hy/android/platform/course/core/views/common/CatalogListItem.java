/*
 * Describes one row of a catalog list: its ItemType, its payload of type T and its shown title,
 * all fixed at construction. The first-child and last-child flags are the only mutable state and
 * are set afterwards by whoever builds the list.
 */
package com.nd.hy.android.platform.course.core.views.common;

/**
 * 目录列表的一行：行的类型、数据（章节或资源）与标题；firstChild、lastChild 标出一个章节的资源中的头尾
 */
public class CatalogListItem<T> {

    private final ItemType mType;
    private final T mData;
    private final String mTitle;
    private boolean mFirstChild;
    private boolean mLastChild;

    public CatalogListItem(ItemType type, T data, String title) {
        mType = type;
        mData = data;
        mTitle = title;
    }

    public ItemType getType() {
        return mType;
    }

    public T getData() {
        return mData;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setFirstChild(boolean firstChild) {
        mFirstChild = firstChild;
    }

    public void setLastChild(boolean lastChild) {
        mLastChild = lastChild;
    }
}
