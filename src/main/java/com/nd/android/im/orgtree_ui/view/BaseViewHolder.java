/*
 * Abstract RecyclerView holder for tree rows: subclasses bind a VisibleNode of type T with a
 * check-change callback, and reset is an empty hook that subclasses may override to clear row
 * state.
 */
package com.nd.android.im.orgtree_ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.orgtree_ui.callback.CheckChangeCallback;
import com.nd.android.im.orgtree_ui.tree.VisibleNode;
import com.nd.sdp.imapp.fix.Hack;

/**
 * item基类
 *
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * 构造方法
     * @param view 布局View
     */
    public BaseViewHolder(View view) {
        super(view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void bindItem(VisibleNode<T> data, CheckChangeCallback callback);

    public void reset() {
    }
}
