/*
 * Shows the non-deleted images of an ImageConfig in a PhotoViewPagerManager pager, under its own
 * title bar with a page counter, a back button and an optional delete button. mShownImages is kept
 * in the same order as the pager pages, so a pager position names the Image to mark. Deleting
 * marks the image inside the config and rebuilds the pager, or finishes when it was the last. The
 * back key, the title back button, the pager's finish and the last delete all return the whole
 * config with RESULT_OK.
 */
package com.nd.hy.android.image.viewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.app.factory.women.voice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 看图：以平台的大图浏览逐张显示图片，标题栏显示序号，可删除时删去当前图片（在结果中标为 DELETED）。
 * 以 launch 打开，结果以 getImageData 取出。
 */
public class ImageViewerActivity extends FragmentActivity {

    /**
     * EnrollFormFragment uses this code to tell a viewer result from a photo-picker result.
     */
    public static final int REQUEST_CODE = 8192;
    private static final String IMAGE_CONFIG = "IMAGE_CONFIG";

    private ImageConfig mImageConfig;
    private final List<ImageConfig.Image> mShownImages = new ArrayList<>();
    private PhotoViewPagerFragment mViewer;
    private TextView mTvTitle;

    public static void launch(Activity activity, ImageConfig imageConfig) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra(IMAGE_CONFIG, imageConfig);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static ImageConfig getImageData(Intent data) {
        return data == null ? null : (ImageConfig) data.getSerializableExtra(IMAGE_CONFIG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null stops the framework from restoring saved fragments, so no stale viewer
        // appears beside the one showImages starts; the config comes from the saved bundle
        // instead.
        super.onCreate(null);
        mImageConfig = savedInstanceState != null
                ? (ImageConfig) savedInstanceState.getSerializable(IMAGE_CONFIG)
                : getImageData(getIntent());
        // Converts the 1-based index to 0-based; showImages then clamps it.
        showImages(mImageConfig.getCurrentIndex() - 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the DELETED marks made so far lets a recreated activity show the same remaining
        // images.
        outState.putSerializable(IMAGE_CONFIG, mImageConfig);
    }

    @Override
    public void onBackPressed() {
        // Default back handling would finish without result data and drop the deletions.
        finishWithResult();
    }

    private void showImages(int position) {
        mShownImages.clear();
        ArrayList<PicInfo> picInfos = new ArrayList<>();
        for (ImageConfig.Image image : mImageConfig.getImages()) {
            if (image.getImageState() != ImageConfig.ImageState.DELETED) {
                mShownImages.add(image);
                picInfos.add(new PicInfo(image.getUrl(), image.getUrl(), null, 0));
            }
        }
        if (mViewer != null) {
            // The old viewer is removed before a new one starts; commitAllowingStateLoss does not
            // throw if state was already saved.
            getSupportFragmentManager().beginTransaction().remove(mViewer).commitAllowingStateLoss();
        }
        // Clamped into [0, size-1]: with 3 pages, position 3 becomes 2; with no pages, -1 is
        // lifted to 0.
        final int start = Math.max(0, Math.min(position, picInfos.size() - 1));
        mViewer = PhotoViewPagerManager.start(this, null, picInfos, start, null);
        mViewer.setOnFinishListener(new OnFinishListener() {
            @Override
            public void onFinish() {
                finishWithResult();
            }
        });
        mViewer.setOnViewCreatedListener(new OnViewCreatedListener() {
            @Override
            public void onViewCreated(View view) {
                addTitleBar((RelativeLayout) view, start);
            }
        });
        mViewer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
    }

    private void addTitleBar(RelativeLayout root, int position) {
        View bar = LayoutInflater.from(this).inflate(R.layout.hyiv_view_title_bar, root, false);
        root.addView(bar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvTitle = (TextView) bar.findViewById(R.id.tv_image_title);
        bar.findViewById(R.id.tv_image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        View delete = bar.findViewById(R.id.tv_image_delete);
        delete.setVisibility(mImageConfig.isDeletable() ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        updateTitle(position);
    }

    private void updateTitle(int position) {
        // mTvTitle is null until addTitleBar runs, so earlier page changes are ignored. For
        // example, page index 1 of 5 passes 2 and 5.
        if (mTvTitle != null) {
            mTvTitle.setText(getString(R.string.hyiv_image_index, position + 1, mShownImages.size()));
        }
    }

    private void deleteCurrent() {
        int position = mViewer.getCurrentPosition();
        // mShownImages holds the config's own Image objects, so the mark shows up in the result.
        mShownImages.get(position).setImageState(ImageConfig.ImageState.DELETED);
        // When the deleted image was the only one shown, the activity finishes instead of showing
        // an empty pager. Otherwise showImages re-filters and reopens at the same index, which now
        // holds the following image, or the new last one.
        if (mShownImages.size() == 1) {
            finishWithResult();
        } else {
            showImages(position);
        }
    }

    private void finishWithResult() {
        setResult(RESULT_OK, new Intent().putExtra(IMAGE_CONFIG, mImageConfig));
        finish();
    }
}
