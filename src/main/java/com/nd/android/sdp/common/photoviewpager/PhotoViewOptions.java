/*
 * Collects the settings for PhotoViewPagerManager.startView. The fields are package-private so the
 * manager and PhotoViewPagerFragment.setOptions read them directly. The Builder fills a single
 * instance and build returns that same object, so setters called after build still change it.
 * Fields never set stay null, and the start position stays 0.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListener;
import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开大图浏览的选项
 */
public class PhotoViewOptions {
    Callback mCallback;
    ImageView mImageView;
    /**
     * Index into the list given to startView; the manager passes it to the fragment as the first
     * page shown.
     */
    int mDefaultPosition;
    /**
     * Listeners are appended in call order and duplicates are kept; setOptions adds all of them to
     * the fragment.
     */
    final List<ViewPager.OnPageChangeListener> mPageChangeListeners = new ArrayList<ViewPager.OnPageChangeListener>();
    OnPictureLongClickListener mLongClickListener;
    /**
     * When set, the fragment creates its own ImageLoader with this downloader and destroys that
     * loader when it closes.
     */
    ImageDownloader mExtraDownloader;
    /**
     * Created with newInstance, so the class needs a public no-argument constructor.
     */
    Class<? extends IExternalView> mExternalView;
    /**
     * setOptions replaces a null argument with an empty Bundle.
     */
    Bundle mExternalViewArg;
    IGetVideoCache mVideoCache;

    public static class Builder {
        private final PhotoViewOptions mOptions = new PhotoViewOptions();

        /** 取缩略图视图的回调 */
        public Builder callback(Callback callback) {
            mOptions.mCallback = callback;
            return this;
        }

        /** 被点击的缩略图 */
        public Builder imageView(ImageView imageView) {
            mOptions.mImageView = imageView;
            return this;
        }

        /** 先显示的一项 */
        public Builder defaultPosition(int position) {
            mOptions.mDefaultPosition = position;
            return this;
        }

        public Builder addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
            mOptions.mPageChangeListeners.add(listener);
            return this;
        }

        /** 长按大图的回调 */
        public Builder onPictureLongClick(OnPictureLongClickListener listener) {
            mOptions.mLongClickListener = listener;
            return this;
        }

        /** 下载各项图片所用的下载器，没有时用默认的图片加载 */
        public Builder extraDownloader(ImageDownloader downloader) {
            mOptions.mExtraDownloader = downloader;
            return this;
        }

        /** 盖在浏览上的调用方视图的类 */
        public Builder externalView(Class<? extends IExternalView> externalView) {
            mOptions.mExternalView = externalView;
            return this;
        }

        /** 创建调用方视图时给它的参数 */
        public Builder externalViewArg(Bundle arg) {
            mOptions.mExternalViewArg = arg;
            return this;
        }

        public Builder videoCache(IGetVideoCache videoCache) {
            mOptions.mVideoCache = videoCache;
            return this;
        }

        public PhotoViewOptions build() {
            return mOptions;
        }
    }
}
