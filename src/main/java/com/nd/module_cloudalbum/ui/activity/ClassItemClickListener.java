/*
 * Switches the list page to the catalog picked in the popup: stores its id, shows its title and
 * reloads. Refreshing is turned on before onRefresh, so the spinner shows and
 * AlbumScrollLoadListener, which checks isRefreshing, does not page the old catalog in the
 * meantime.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.ui.widget.BusinessListAlbumClassPop;

/**
 * 在目录选单中选一个目录：标题换成该目录，重新加载其相册。
 */
class ClassItemClickListener implements BusinessListAlbumClassPop.OnClassItemClickListener {

    private final CloudalbumBusinessListActivity activity;

    ClassItemClickListener(CloudalbumBusinessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClassItemClick(int position, Catalog catalog) {
        activity.catalogId = catalog.getCatalog_id();
        activity.classView.setText(catalog.getTitle());
        activity.refreshLayout.setRefreshing(true);
        activity.onRefresh();
    }
}
