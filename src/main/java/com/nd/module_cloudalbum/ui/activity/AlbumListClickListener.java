/*
 * Handles a tap on an album by showing a short message built from the page-not-held string and the
 * album title. The position indexes the activity's albums list, so that list must match what the
 * adapter shows.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.view.View;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.adapter.BusinessListAlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;

/**
 * 点一个相册：相册的照片页不在程序中，提示未提供。
 */
class AlbumListClickListener implements BusinessListAlbumDisplayAdapter.OnAlbumClickListener {

    private final CloudalbumBusinessListActivity activity;

    AlbumListClickListener(CloudalbumBusinessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position, long recId) {
        ToastUtils2.show(activity, activity.getString(R.string.cloudalbum_page_not_held, activity.albums.get(position).getTitle()));
    }
}
