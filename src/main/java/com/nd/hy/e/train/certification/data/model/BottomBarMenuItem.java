/*
 * Bottom-bar menu entry with changeable drawable and text resource ids and a fixed id.
 */
package com.nd.hy.e.train.certification.data.model;

/**
 * 培训页底栏的一个菜单项
 */
public class BottomBarMenuItem {

    private int mDrawableId;
    private int mTextId;
    /**
     * Only the id is final, so an item's icon and label can be swapped while the item keeps its
     * identity.
     */
    private final int mId;

    public BottomBarMenuItem(int drawableId, int textId, int id) {
        mDrawableId = drawableId;
        mTextId = textId;
        mId = id;
    }

    public int getDrawableId() {
        return mDrawableId;
    }

    public void setDrawableId(int drawableId) {
        mDrawableId = drawableId;
    }

    public int getTextId() {
        return mTextId;
    }

    public void setTextId(int textId) {
        mTextId = textId;
    }

    public int getId() {
        return mId;
    }
}
