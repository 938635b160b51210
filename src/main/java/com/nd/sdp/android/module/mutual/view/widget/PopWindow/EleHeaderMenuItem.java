/*
 * Subclass that adds nothing to the measure module's menu item and gives this module its own type;
 * the constructor passes every value through.
 */
package com.nd.sdp.android.module.mutual.view.widget.PopWindow;

/**
 * 学习首页头部下拉菜单的一项：图标、文字与类型（点击时按类型处理），同测评播放器的菜单项
 */
public class EleHeaderMenuItem extends com.nd.ele.android.measure.problem.view.widget.ppw.EleHeaderMenuItem {

    public EleHeaderMenuItem(int iconRes, String title, int type) {
        super(iconRes, title, type);
    }
}
