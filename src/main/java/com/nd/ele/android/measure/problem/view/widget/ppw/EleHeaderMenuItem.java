/*
 * One menu entry. Icon resource, title and a caller-defined type are fixed at construction, while
 * the selected flag can change and is read by the popup's adapter on each redraw.
 */
package com.nd.ele.android.measure.problem.view.widget.ppw;

/**
 * 标题栏“更多”菜单中的一项：图标、文字、类型与是否选中
 */
public class EleHeaderMenuItem {

    private final int mIconRes;
    private final String mTitle;
    private final int mType;
    private boolean mSelected;

    public EleHeaderMenuItem(int iconRes, String title, int type) {
        mIconRes = iconRes;
        mTitle = title;
        mType = type;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getType() {
        return mType;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
