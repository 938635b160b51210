/*
 * Immutable top-right menu entry: an icon resource id, the display text and a type code.
 */
package com.nd.hy.e.train.certification.data.model;

/**
 * 培训页右上菜单的一项；type 为点击时交给 PopMenuListener 的值
 */
public class EleEtcHeaderMenuItem {

    private final int mDrawableId;
    private final String mText;
    /**
     * Set once in the constructor and never changed, since the class has no setters.
     */
    private final int mType;

    public EleEtcHeaderMenuItem(int drawableId, String text, int type) {
        mDrawableId = drawableId;
        mText = text;
        mType = type;
    }

    public int getDrawableId() {
        return mDrawableId;
    }

    public String getText() {
        return mText;
    }

    public int getType() {
        return mType;
    }
}
