package com.nd.sdp.android.module.mutual.view.widget.PopWindow;

/**
 * 头部下拉菜单的一项：图标、文字与类型（点击时按类型处理）
 */
public class EleHeaderMenuItem {

    private final int mIconRes;
    private final String mText;
    private final int mType;

    public EleHeaderMenuItem(int iconRes, String text, int type) {
        mIconRes = iconRes;
        mText = text;
        mType = type;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public String getText() {
        return mText;
    }

    public int getType() {
        return mType;
    }
}
