/*
 * Maps each tile to one of a fixed number of view types and builds a view of that type for it.
 */
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import android.content.Context;
import android.view.View;

/**
 * 为面板中的块生成视图
 */
public interface IViewFactory<T> {
    int getViewTypeCount();

    View getViewByType(T tile, Context context);

    /**
     * @return 0到getViewTypeCount()-1
     */
    int getViewType(T tile);
}
