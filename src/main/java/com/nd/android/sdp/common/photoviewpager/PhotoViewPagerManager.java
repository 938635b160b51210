/*
 * Opens the viewer by adding a PhotoViewPagerFragment over android.R.id.content of the activity,
 * then hands the callbacks to it; both entry points go through show. commit only schedules the
 * transaction, so settings applied right after reach the fragment before its onCreate. Callers can
 * still set listeners on the returned fragment.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;

import java.util.ArrayList;

/**
 * 打开全屏的大图浏览
 */
public final class PhotoViewPagerManager {
    private PhotoViewPagerManager() {
    }

    /**
     * @param activity  大图浏览盖在它的内容之上
     * @param imageView 被点击的缩略图，可以为 null
     * @param picInfos  要浏览的图片
     * @param position  先显示的图片
     * @param previewGetter 取各图缩略图的回调，可以为 null
     * @return 大图浏览，可以在它显示之前设置各个回调
     */
    public static PhotoViewPagerFragment start(FragmentActivity activity, ImageView imageView, ArrayList<PicInfo> picInfos, int position,
                          Callback previewGetter) {
        // Takes PicInfo lists and sets only the preview getter and the clicked view.
        PhotoViewPagerFragment fragment = show(activity, picInfos, position);
        fragment.setPreviewGetter(previewGetter, imageView);
        return fragment;
    }

    /**
     * @param activity 大图浏览盖在它的内容之上，须是FragmentActivity
     * @param infos    要浏览的图片与视频
     * @return 大图浏览
     */
    public static PhotoViewPagerFragment startView(Activity activity, ArrayList<Info> infos, PhotoViewOptions options) {
        // The cast throws ClassCastException if the activity is not a FragmentActivity.
        PhotoViewPagerFragment fragment = show((FragmentActivity) activity, infos, options.mDefaultPosition);
        fragment.setOptions(options);
        return fragment;
    }

    private static PhotoViewPagerFragment show(FragmentActivity activity, ArrayList<? extends Info> infos, int position) {
        PhotoViewPagerFragment fragment = new PhotoViewPagerFragment();
        fragment.setArguments(PhotoViewPagerFragment.arguments(infos, position));
        // Tagged with the class name, so findFragmentByTag can find it later.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, PhotoViewPagerFragment.class.getName())
                .commit();
        return fragment;
    }
}
