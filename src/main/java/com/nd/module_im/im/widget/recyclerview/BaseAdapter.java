/*
 * Base for adapters that split rows into header, item and footer sections. ItemViewType gives each
 * section a code (1, 2 or 3) that subclasses combine with a sub-type to build view type ids.
 * HeaderHolder is a plain holder for header rows.
 */
package com.nd.module_im.im.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 带头部与尾部的列表适配器的基类：视图类型为ItemViewType的值乘以1000加子类型
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public enum ItemViewType {
        HEADER(1), ITEM(2), FOOTER(3);

        private final int mValue;

        ItemViewType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
