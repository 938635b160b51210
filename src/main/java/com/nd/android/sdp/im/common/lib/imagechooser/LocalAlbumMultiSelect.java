/*
 * Activity that shows the device's photos in a three-column grid for multiple selection and
 * returns the chosen paths. Intent extras build a PickerConfig and color the title bar, and paths
 * passed in are preselected when they appear among the loaded photos. Each selection change the
 * adapter reports refreshes the done button's enabled state and label. The done button puts the
 * adapter's selected paths into the result under KEY_RESULT and finishes.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.adapter.PhotoGridAdapter;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.im.common.lib.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 本地相册多选。Intent 参数：imagePaths 已选的图片，maxSelectCount 最多张数，
 * title_background_color 标题栏颜色（#RRGGBB），titleTextColor 标题文字颜色；
 * 完成后以 "RESULT_SELECTED_IMG" 返回选中图片的路径
 */
public class LocalAlbumMultiSelect extends FragmentActivity {
    /**
     * Callers read the selected paths from the result intent with this key as a string array list.
     */
    public static final String KEY_RESULT = "RESULT_SELECTED_IMG";

    private PhotoGridAdapter mAdapter;
    private Button mDoneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_common_local_album);
        // Universal Image Loader must be initialized before images load; a default configuration
        // is used only when none has been set up yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }

        Intent intent = getIntent();
        // A missing maxSelectCount extra gives 0.
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(intent.getIntExtra("maxSelectCount", 0))
                .setChooseImages(intent.getStringArrayListExtra("imagePaths"))
                .build();

        View title = findViewById(R.id.im_common_album_title);
        String background = intent.getStringExtra("title_background_color");
        if (!TextUtils.isEmpty(background)) {
            // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
            // anything else.
            title.setBackgroundColor(Color.parseColor(background));
        }
        // Checked with hasExtra so the title text keeps its layout color unless a color int is
        // given.
        if (intent.hasExtra("titleTextColor")) {
            ((TextView) findViewById(R.id.im_common_album_title_text)).setTextColor(intent.getIntExtra("titleTextColor", Color.WHITE));
        }

        List<Photo> photos = PhotoPickerActivity.loadPhotos(this);
        mAdapter = new PhotoGridAdapter(photos, config);
        for (String path : config.getChooseImages()) {
            Photo photo = new Photo(path);
            // Photo equality decides the match, and paths not found among the loaded photos are
            // skipped.
            if (photos.contains(photo)) {
                try {
                    mAdapter.addPhoto(photo);
                } catch (Exception e) {
                    // The first path the adapter refuses by throwing ends preselection, so later
                    // paths are not tried.
                    break;
                }
            }
        }
        // The listener is registered after preselection, so it does not run for the preselected
        // photos; the refreshDone call at the end covers them.
        mAdapter.setOnSelectChangeListener(new Runnable() {
            @Override
            public void run() {
                refreshDone();
            }
        });
        RecyclerView grid = (RecyclerView) findViewById(R.id.im_common_album_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(mAdapter);

        mDoneBtn = (Button) findViewById(R.id.im_common_album_done);
        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_RESULT, mAdapter.getSelectedPaths()));
                finish();
            }
        });
        // Sets the initial button state; it must come after mDoneBtn is assigned because
        // refreshDone uses it.
        refreshDone();
    }

    private void refreshDone() {
        mDoneBtn.setEnabled(mAdapter.isSendEnable());
        mDoneBtn.setText(mAdapter.getBtnText(this));
    }
}
