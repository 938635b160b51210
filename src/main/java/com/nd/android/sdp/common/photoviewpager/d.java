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

import com.nd.android.sdp.common.photoviewpager.a.a_2;
import com.nd.android.sdp.common.photoviewpager.a.c_2;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 全屏的大图浏览：RelativeLayout 里一个翻页的 ViewPager，每页一张可缩放的图片
 */
public class d extends Fragment {
    private static final String ARG_PICS = "pics";
    private static final String ARG_POSITION = "position";

    private ArrayList<PicInfo> mPicInfos;
    private int mPosition;
    private ViewPager mViewPager;
    private b_2 mPreviewGetter;
    private ImageView mClickedView;
    private a_2 mFinishListener;
    private com.nd.android.sdp.common.photoviewpager.a.b_2 mLongClickListener;
    private c_2 mViewCreatedListener;
    private final List<ViewPager.OnPageChangeListener> mPageChangeListeners = new ArrayList<ViewPager.OnPageChangeListener>();

    static d newInstance(ArrayList<PicInfo> picInfos, int position) {
        d fragment = new d();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PICS, picInfos);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    void setPreviewGetter(b_2 previewGetter, ImageView clickedView) {
        mPreviewGetter = previewGetter;
        mClickedView = clickedView;
    }

    /** 关闭时的回调 */
    public void a(a_2 listener) {
        mFinishListener = listener;
    }

    /** 长按的回调 */
    public void a(com.nd.android.sdp.common.photoviewpager.a.b_2 listener) {
        mLongClickListener = listener;
    }

    /** 视图创建后的回调 */
    public void a(c_2 listener) {
        mViewCreatedListener = listener;
    }

    /** 翻页的回调 */
    public void a(ViewPager.OnPageChangeListener listener) {
        mPageChangeListeners.add(listener);
    }

    /**
     * 关闭大图浏览
     */
    public void a() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (mFinishListener != null) {
            mFinishListener.onFinish();
        }
    }

    /**
     * @return 当前显示的图片序号
     */
    public int b() {
        return mViewPager == null ? mPosition : mViewPager.getCurrentItem();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPicInfos = (ArrayList<PicInfo>) getArguments().getSerializable(ARG_PICS);
        mPosition = getArguments().getInt(ARG_POSITION);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setBackgroundColor(Color.BLACK);
        root.setClickable(true);
        mViewPager = new ViewPager(getActivity());
        mViewPager.setId(View.generateViewId());
        root.addView(mViewPager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PhotoAdapter());
        mViewPager.setCurrentItem(mPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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
        if (mViewCreatedListener != null) {
            mViewCreatedListener.onViewCreated(view);
        }
    }

    /**
     * 大图加载完成前显示的缩略图：取图回调给出的视图，其次是被点击的视图
     */
    private Drawable previewOf(PicInfo picInfo, int position) {
        ImageView preview = mPreviewGetter == null ? null : mPreviewGetter.getPreviewView(picInfo.previewUrl);
        if (preview == null && position == mPosition) {
            preview = mClickedView;
        }
        return preview == null ? null : preview.getDrawable();
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPicInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PicInfo picInfo = mPicInfos.get(position);
            final PhotoView photoView = new PhotoView(container.getContext());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mLongClickListener == null) {
                        return false;
                    }
                    Drawable drawable = photoView.getDrawable();
                    Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
                    return mLongClickListener.onLongClick(v, picInfo.url, bitmap);
                }
            });
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(previewOf(picInfo, position))
                    .cacheInMemory(true)
                    .build();
            ImageLoader.getInstance().displayImage(picInfo.url, photoView, options);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
