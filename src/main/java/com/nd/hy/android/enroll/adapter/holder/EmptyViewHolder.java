/*
 * A row whose populate does nothing, so the inflated view shows as it is.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.view.View;

import com.nd.hy.android.enroll.model.EnrollFormItem;

/**
 * 不认识的项：空行
 */
public class EmptyViewHolder extends ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void populate(EnrollFormItem enrollFormItem, int position) {
    }
}
