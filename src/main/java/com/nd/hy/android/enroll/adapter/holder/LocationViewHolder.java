/*
 * A location item behaves exactly as a one-line text item, with the address edited and shown as
 * text.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.view.View;

/**
 * 地址项：地址的文字，同单行文字项
 */
public class LocationViewHolder extends TextViewHolder {

    public LocationViewHolder(View itemView) {
        super(itemView);
    }
}
