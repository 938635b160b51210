/*
 * Lays items out as a vertical list that never scrolls on its own, so vertical drags go to the
 * enclosing scrolling page.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在滚动页面中的列表：自身不滚动
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
