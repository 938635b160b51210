package com.nd.sdp.android.ele.banner;

/**
 * 轮播图某一项被点击
 */
public interface OnBannerItemClickListener {

    void onItemClick(int position);
}
