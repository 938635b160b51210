/*
 * Opens the album list page for the tapped catalog. The adapter's catalogs go into CatalogCache
 * first, so the cache holds the same list that the passed position refers to, and the owner uri
 * and type are passed along as well.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.view.View;

import com.nd.module_cloudalbum.sdk.cache.CatalogCache;
import com.nd.module_cloudalbum.ui.adapter.BusinessAlbumDisplayAdapter;

/**
 * 点一个目录：目录记入缓存，打开该目录的相册列表页。
 */
class BusinessAlbumClickListener implements BusinessAlbumDisplayAdapter.OnItemClickListener {

    private final CloudalbumBusinessActivity activity;

    BusinessAlbumClickListener(CloudalbumBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        CatalogCache.getInstance().setCatalogs(activity.adapter.getCatalogs());
        CloudalbumBusinessListActivity.start(activity, position, true, activity.ownerUri, activity.ownerType);
    }
}
