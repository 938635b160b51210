/*
 * Pages albums into the list page as the user scrolls to its end. Each request asks CatalogManager
 * for the albums that follow those already in the activity's list, appends the result there,
 * pushes the whole list to the adapter and then sets the footer state. The loading flag blocks a
 * second request while one is in flight, since onScrolled fires many times during a single
 * gesture.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.module_cloudalbum.sdk.CatalogManager;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.adapter.BusinessListAlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.mvp.presenter.AlbumListPresenter;
import com.nd.module_cloudalbum.ui.util.RxUtils;

import java.util.List;

import rx.Subscriber;

/**
 * 相册列表滚到底部时加载下一页：列表尾的状态为 0（还有更多）时取接着已有相册的一页，
 * 不足一页时尾部记为没有更多（2），失败时记为出错（1）。
 */
class AlbumScrollLoadListener extends RecyclerView.OnScrollListener {

    private final CloudalbumBusinessListActivity activity;
    private boolean loading;

    AlbumScrollLoadListener(CloudalbumBusinessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final BusinessListAlbumDisplayAdapter adapter = (BusinessListAlbumDisplayAdapter) recyclerView.getAdapter();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (dy <= 0 || loading || adapter.getLoadState() != 0 || activity.refreshLayout.isRefreshing()
                || layoutManager.findLastVisibleItemPosition() < adapter.getItemCount() - 1) {
            return;
        }
        loading = true;
        // The offset is the number already loaded: with 20 albums shown and PAGE_SIZE 20, the
        // request asks for albums 20 to 39.
        CatalogManager.getAlbums(String.valueOf(activity.catalogId), activity.albums.size(), AlbumListPresenter.PAGE_SIZE)
                .compose(RxUtils.<List<Album>>applySchedulers())
                .subscribe(new Subscriber<List<Album>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        adapter.setLoadState(1);
                    }

                    @Override
                    public void onNext(List<Album> page) {
                        loading = false;
                        activity.albums.addAll(page);
                        adapter.setAlbums(activity.albums);
                        // A short page ends paging: 13 albums give state 2, while a full 20 leave
                        // state 0, so the next scroll to the end loads again.
                        adapter.setLoadState(page.size() < AlbumListPresenter.PAGE_SIZE ? 2 : 0);
                    }
                });
    }
}
