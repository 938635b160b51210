/*
 * Loads the catalogs of the view's album owner under a given parent off the main thread, then
 * passes them or an error text to the view on the main thread.
 */
package com.nd.module_cloudalbum.ui.mvp.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.CatalogManager;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.ui.mvp.businessview.AlbumView;
import com.nd.module_cloudalbum.ui.util.RxUtils;

import java.util.List;

import rx.Subscriber;

/**
 * 取相册拥有者的目录交给目录页。
 */
public class AlbumPresenter {

    private final AlbumView view;

    public AlbumPresenter(AlbumView view) {
        this.view = view;
    }

    /**
     * @param parentId 上级目录，null 为顶层目录
     */
    public void loadCatalogs(String parentId) {
        // The owner is read from the view when the call is made, so it has to be available before
        // loadCatalogs runs.
        CatalogManager.getCatalogs(view.getAlbumOwner(), parentId)
                .compose(RxUtils.<List<Catalog>>applySchedulers())
                .subscribe(new Subscriber<List<Catalog>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors of any kind lead to the same load-failed string, taken from the
                        // view's context.
                        view.showError(view.getContext().getString(R.string.cloudalbum_load_fail));
                    }

                    @Override
                    public void onNext(List<Catalog> catalogs) {
                        view.showCatalogs(catalogs);
                    }
                });
    }
}
