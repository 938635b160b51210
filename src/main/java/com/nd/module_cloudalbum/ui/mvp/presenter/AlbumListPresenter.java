/*
 * Loads the first page of a catalog's albums off the main thread and hands the result to its view
 * on the main thread. Later pages are loaded by AlbumScrollLoadListener with the same PAGE_SIZE,
 * and a page shorter than that size means there are no more.
 */
package com.nd.module_cloudalbum.ui.mvp.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.CatalogManager;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.mvp.businesslistview.AlbumListView;
import com.nd.module_cloudalbum.ui.util.RxUtils;

import java.util.List;

import rx.Subscriber;

/**
 * 取一个目录的首页相册交给相册列表页。
 */
public class AlbumListPresenter {

    /** 一页的相册数 */
    public static final int PAGE_SIZE = 20;

    private final AlbumListView view;

    public AlbumListPresenter(AlbumListView view) {
        this.view = view;
    }

    public void loadAlbums(String catalogId) {
        // Offset 0 means every call fetches the first 20 albums again rather than the next page.
        CatalogManager.getAlbums(catalogId, 0, PAGE_SIZE)
                .compose(RxUtils.<List<Album>>applySchedulers())
                .subscribe(new Subscriber<List<Album>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure shows the same load-failed text, and the exception itself
                        // is dropped.
                        view.showError(view.getContext().getString(R.string.cloudalbum_load_fail));
                    }

                    @Override
                    public void onNext(List<Album> albums) {
                        view.showAlbums(albums);
                    }
                });
    }
}
