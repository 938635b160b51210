/*
 * PhotoViewPagerManager adds the fragment over the activity content. Arguments carry the item list
 * and the start page, and callbacks arrive through setters called right after, before onCreate
 * runs. onCreate chooses an image loader, onCreateView builds the black root with the ViewPager,
 * and onViewCreated puts any external view on top. The adapter then loads each page's url while it
 * shows the caller's thumbnail. Page events go to every registered listener.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 全屏的大图浏览：RelativeLayout 里一个翻页的 ViewPager，每页一张可缩放的图片（视频显示其封面），
 * 调用方的视图可盖在上面
 */
public class PhotoViewPagerFragment extends Fragment {
    private static final String ARG_PICS = "pics";
    private static final String ARG_POSITION = "position";

    /**
     * Read from the arguments in onCreate; it sets the adapter's page count.
     */
    private ArrayList<Info> mPicInfos;
    /**
     * Start page: getCurrentPosition reports it until the ViewPager exists, and previewOf uses it
     * to fall back to the clicked view.
     */
    private int mPosition;
    private ViewPager mViewPager;
    private Callback mPreviewGetter;
    private ImageView mClickedView;
    private OnFinishListener mFinishListener;
    private OnPictureLongClickListener mLongClickListener;
    private OnViewCreatedListener mViewCreatedListener;
    private final List<ViewPager.OnPageChangeListener> mPageChangeListeners = new ArrayList<ViewPager.OnPageChangeListener>();
    private ImageDownloader mExtraDownloader;
    private ImageLoader mImageLoader;
    private Class<? extends IExternalView> mExternalView;
    private Bundle mExternalViewArg;

    /**
     * Copies the list into a plain ArrayList<Info> so it can be stored as a Serializable argument,
     * whatever subtype list the caller passed.
     */
    static Bundle arguments(ArrayList<? extends Info> picInfos, int position) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PICS, new ArrayList<Info>(picInfos));
        args.putInt(ARG_POSITION, position);
        return args;
    }

    /**
     * The adapter reads both each time it creates a page, so values set later only affect pages
     * built afterwards.
     */
    void setPreviewGetter(Callback previewGetter, ImageView clickedView) {
        mPreviewGetter = previewGetter;
        mClickedView = clickedView;
    }

    /**
     * 按打开选项设置回调、下载器与调用方视图
     */
    void setOptions(PhotoViewOptions options) {
        // mExtraDownloader must be set before onCreate, which uses it to choose the loader; the
        // manager calls this right after commit, which only schedules the transaction.
        setPreviewGetter(options.mCallback, options.mImageView);
        mLongClickListener = options.mLongClickListener;
        // Appended, so listeners already added through addOnPageChangeListener are kept.
        mPageChangeListeners.addAll(options.mPageChangeListeners);
        mExtraDownloader = options.mExtraDownloader;
        mExternalView = options.mExternalView;
        mExternalViewArg = options.mExternalViewArg == null ? new Bundle() : options.mExternalViewArg;
    }

    /** 关闭时的回调 */
    public void setOnFinishListener(OnFinishListener listener) {
        mFinishListener = listener;
    }

    /** 长按的回调 */
    public void setOnPictureLongClickListener(OnPictureLongClickListener listener) {
        mLongClickListener = listener;
    }

    /** 视图创建后的回调 */
    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        mViewCreatedListener = listener;
    }

    /** 翻页的回调 */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListeners.add(listener);
    }

    /**
     * 关闭大图浏览
     */
    public void exit() {
        // getFragmentManager is null when the fragment is not attached; the finish listener is
        // still called in that case.
        if (getFragmentManager() != null) {
            // commitAllowingStateLoss lets the close go through even after the activity has saved
            // its state, where commit would throw.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (mFinishListener != null) {
            mFinishListener.onFinish();
        }
    }

    /**
     * @return 当前显示的图片序号
     */
    public int getCurrentPosition() {
        // Before onCreateView the pager is null, so the start position is reported.
        return mViewPager == null ? mPosition : mViewPager.getCurrentItem();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the setters, so mExtraDownloader is already known below.
        mPicInfos = (ArrayList<Info>) getArguments().getSerializable(ARG_PICS);
        mPosition = getArguments().getInt(ARG_POSITION);
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext());
        if (mExtraDownloader != null) {
            // 调用方给了下载器时用自己的图片加载，关闭时销毁
            mImageLoader = new ImageLoader() {
            };
            // The empty anonymous subclass gives a separate instance instead of the shared
            // singleton, so the custom downloader does not change image loading elsewhere in the
            // app.
            mImageLoader.init(config.imageDownloader(mExtraDownloader).build());
        } else {
            mImageLoader = ImageLoader.getInstance();
            // Initialises the shared loader with defaults only when nothing has done so yet, which
            // keeps any existing configuration.
            if (!mImageLoader.isInited()) {
                mImageLoader.init(config.build());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the private loader is destroyed; the shared singleton stays usable.
        if (mExtraDownloader != null) {
            mImageLoader.destroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setBackgroundColor(Color.BLACK);
        // A clickable root takes the touches, so they do not reach the activity content under this
        // fragment.
        root.setClickable(true);
        mViewPager = new ViewPager(getActivity());
        mViewPager.setId(View.generateViewId());
        root.addView(mViewPager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter is set before setCurrentItem so the pager knows its page count. The listener
        // is attached afterwards, so the start page does not reach listeners as onPageSelected.
        mViewPager.setAdapter(new PhotoAdapter());
        mViewPager.setCurrentItem(mPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Walks the list at event time, so listeners added after the view was built are
                // called too.
                for (ViewPager.OnPageChangeListener listener : mPageChangeListeners) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (ViewPager.OnPageChangeListener listener : mPageChangeListeners) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener listener : mPageChangeListeners) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mExternalView != null) {
            try {
                // Added after the ViewPager, so it is drawn above the pictures. A class without a
                // public no-argument constructor fails here, with the reflection error as cause.
                View external = mExternalView.newInstance().getView(getActivity(), this, mExternalViewArg);
                ((ViewGroup) view).addView(external);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("external view needs a public no-argument constructor", e);
            }
        }
        // Runs after the external view is added; the view it receives is the root RelativeLayout.
        if (mViewCreatedListener != null) {
            mViewCreatedListener.onViewCreated(view);
        }
    }

    /**
     * 大图加载完成前显示的缩略图：取图回调给出的视图，其次是被点击的视图
     */
    private Drawable previewOf(Info picInfo, int position) {
        // Example: the getter returns null for page 2 and the start position is 2, so the clicked
        // view's drawable is used; any other page without a getter view has no loading image.
        ImageView preview = mPreviewGetter == null ? null : mPreviewGetter.getPreviewView(picInfo.previewUrl);
        if (preview == null && position == mPosition) {
            preview = mClickedView;
        }
        return preview == null ? null : preview.getDrawable();
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Fixed at the list read from the arguments.
            return mPicInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Info picInfo = mPicInfos.get(position);
            final PhotoView photoView = new PhotoView(container.getContext());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unhandled when no listener is set.
                    if (mLongClickListener == null) {
                        return false;
                    }
                    Drawable drawable = photoView.getDrawable();
                    // While only the thumbnail is shown, its bitmap is passed if it is a
                    // BitmapDrawable; any other drawable type, or none, gives null.
                    Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
                    return mLongClickListener.onLongClick(v, picInfo.url, bitmap);
                }
            });
            // Without a thumbnail the loading image is null, so the page stays empty until the
            // picture arrives; the memory cache spares a reload when a page is built again.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(previewOf(picInfo, position))
                    .cacheInMemory(true)
                    .build();
            // For a VideoInfo the url holds the cover, so the cover is what gets shown.
            mImageLoader.displayImage(picInfo.url, photoView, options);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages outside the pager's kept range are removed here and built again by
            // instantiateItem when scrolled back.
            container.removeView((View) object);
        }
    }
}
