package com.nd.android.sdp.common.photoviewpager.ability;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;

/**
 * 盖在大图浏览上的调用方视图（如底栏按钮），由其类名在浏览打开时创建
 */
public interface IExternalView {
    /**
     * @param arg 打开浏览时给的参数
     */
    @NonNull
    View getView(Context context, PhotoViewPagerFragment photoViewPagerFragment, Bundle arg);
}
