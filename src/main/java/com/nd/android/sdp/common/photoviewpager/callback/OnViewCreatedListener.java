/*
 * Called from onViewCreated after any external view has been added.
 */
package com.nd.android.sdp.common.photoviewpager.callback;

import android.view.View;

/**
 * 大图浏览的视图（RelativeLayout）创建后的回调，调用方可以往里加自己的标题栏、底栏
 */
public interface OnViewCreatedListener {
    void onViewCreated(View view);
}
