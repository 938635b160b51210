/*
 * Lets the user pick gallery images, and videos when enabled, from a three-column grid, and
 * returns the choice to the caller. onCreate reads the PickerConfig from the intent, loads media
 * into one list shared with PhotoGridAdapter, seeds the selection from preset paths, and wires the
 * original box, the photo-tap viewer, the camera cell and the done button. Selection changes come
 * back through change(), which refreshes the button; sendData() packs the adapter's selection into
 * the result and finishes. Camera shots are saved into the cache dir and put at the front of the
 * shared list.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.nd.android.sdp.common.photopicker.adapter.PhotoGridAdapter;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.utils.BigPhotoClickListener;
import com.nd.android.sdp.common.photopicker.utils.ChooseImageCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器：相册图片的网格，点图片看大图，完成后以 "SELECTED_PHOTOS_V2"（PhotoPickerResult）返回
 */
public class PhotoPickerActivity extends FragmentActivity implements ChooseImageCallBack {
    public static final String KEY_CONFIG = "CONFIG";
    public static final String KEY_RESULT = "SELECTED_PHOTOS_V2";
    /**
     * Extra carrying PhotoIncludeVideoResult; it is set only when the config allows video.
     */
    public static final String KEY_RESULT_INCLUDE_VIDEO = "SELECTED_PHOTOS_INCLUDE_VIDEO";
    private static final int REQUEST_CAMERA = 1;

    private PhotoGridAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private Button mDoneBtn;
    private List<Photo> mPhotos;
    private PickerConfig mConfig;

    /**
     * 选择最多 maxCount 张图片，结果回到 activity 的 onActivityResult
     */
    public static void start(Activity activity, int maxCount, int requestCode) {
        // A maxCount of 0 or less keeps the default limit of 9, because the builder ignores it.
        startWithConfig(activity, requestCode, new PickerConfig.Builder().setMaxCount(maxCount).build());
    }

    /**
     * 按设置选择图片，结果回到 activity 的 onActivityResult
     */
    public static void startWithConfig(Activity activity, int requestCode, PickerConfig config) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(KEY_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_photo_picker);
        // The grid loads thumbnails through the shared ImageLoader, which must be initialised once
        // before use; a default configuration is used only if the host app has not set one.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        PickerConfig config = (PickerConfig) getIntent().getSerializableExtra(KEY_CONFIG);
        // A missing extra falls back to all defaults instead of failing.
        if (config == null) {
            config = new PickerConfig.Builder().build();
        }

        mConfig = config;
        mPhotos = loadPhotos(this);
        if (config.isVideo()) {
            // Videos are appended after all images, so each kind is newest-first but the two are
            // not merged by date.
            mPhotos.addAll(loadVideos(this));
        }
        mAdapter = new PhotoGridAdapter(mPhotos, config);
        // Each preset path not already listed and still on disk goes to the front of the grid;
        // every preset path, listed or not, is then offered to the selection in order, and the
        // loop stops at the first one the adapter refuses because a limit is reached.
        for (String path : config.getChooseImages()) {
            Photo photo = new Photo(path);
            if (!mPhotos.contains(photo) && new File(path).exists()) {
                mPhotos.add(0, photo);
            }
            try {
                mAdapter.addPhoto(photo);
            } catch (Exception e) {
                break;
            }
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.picker_grid);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter);

        CheckBox originalAll = (CheckBox) findViewById(R.id.picker_original);
        originalAll.setVisibility(config.isNeedOriginal() ? View.VISIBLE : View.GONE);
        // The box is seeded from the config even when hidden, so the adapter still reports the
        // preset original flag.
        originalAll.setChecked(config.isSelectImagesOriginal());
        mAdapter.setIsOriginal(config.isSelectImagesOriginal());
        originalAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setIsOriginal(((CheckBox) v).isChecked());
            }
        });
        BigPhotoClickListener bigPhotoClickListener = new BigPhotoClickListener(this, mAdapter, mRecyclerView, originalAll);
        bigPhotoClickListener.setCallBack(this, true);
        mAdapter.setOnPhotoClickListener(bigPhotoClickListener);
        mAdapter.setOnSelectChangeListener(new Runnable() {
            @Override
            public void run() {
                change();
            }
        });
        mAdapter.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Launches only if some app can take the picture; otherwise the tap does nothing.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_CAMERA);
                }
            }
        });

        mDoneBtn = (Button) findViewById(R.id.picker_done);
        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });
        // Sets the first enabled state and count text; it must run after mDoneBtn is found, since
        // change() uses it.
        change();
    }

    /**
     * @return 相册里的图片，新的在前
     */
    public static List<Photo> loadPhotos(Context context) {
        List<Photo> photos = new ArrayList<Photo>();
        // Only the file path column is read; a null cursor gives an empty list, and the cursor is
        // closed even if reading fails.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    photos.add(new Photo(cursor.getString(0)));
                }
            } finally {
                cursor.close();
            }
        }
        return photos;
    }

    /**
     * @return 相册里的视频，新的在前
     */
    private static List<Photo> loadVideos(Context context) {
        List<Photo> videos = new ArrayList<Photo>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Each path is tagged VIDEO so the adapter can apply the separate video limit.
                    videos.add(new Photo(cursor.getString(0), MediaType.VIDEO));
                }
            } finally {
                cursor.close();
            }
        }
        return videos;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照返回的缩略图存进缓存目录，作为选中的第一张
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null
                && data.getParcelableExtra("data") instanceof Bitmap) {
            Bitmap bitmap = data.getParcelableExtra("data");
            // The millisecond timestamp gives each shot its own file name in the cache dir.
            File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // JPEG at quality 90; the stream is closed in finally even if compress fails.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                Photo photo = new Photo(file.getPath());
                // Inserted before the selection attempt, so when addPhoto throws the photo stays
                // in the grid unselected; with a camera cell it shows right after that cell.
                mPhotos.add(0, photo);
                mAdapter.addPhoto(photo);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // 已经选满，照片只放进网格
            }
            // The whole grid is redrawn because the insert at the front shifts every position.
            mAdapter.notifyDataSetChanged();
            change();
        }
    }

    @Override
    public void sendData() {
        Intent intent = new Intent();
        // Paths follow selection order; the original flag comes from the adapter, which the
        // checkbox keeps current.
        intent.putExtra(KEY_RESULT, new PhotoPickerResult(mAdapter.getSelectedPaths(), mAdapter.isOriginal()));
        if (mConfig.isVideo()) {
            intent.putExtra(KEY_RESULT_INCLUDE_VIDEO, new PhotoIncludeVideoResult(mAdapter.getSelectedPhotos(), mAdapter.isOriginal()));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void change() {
        // Enabled only while something is selected; the text shows count over limit, e.g.
        // label(2/9).
        mDoneBtn.setEnabled(mAdapter.isSendEnable());
        mDoneBtn.setText(mAdapter.getBtnText(this));
    }
}
