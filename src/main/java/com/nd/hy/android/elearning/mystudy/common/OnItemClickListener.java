/*
 * Callback through which a list reports the position of a tapped row.
 */
package com.nd.hy.android.elearning.mystudy.common;

/**
 * 列表某一行被点击
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
