/*
 * Screen side of AlbumPresenter, which reads the album owner from it to fetch catalogs and passes
 * back the list or an error text built from its context.
 */
package com.nd.module_cloudalbum.ui.mvp.businessview;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;

import java.util.List;

/**
 * 公司相册目录页。
 */
public interface AlbumView {

    AlbumOwner getAlbumOwner();

    Context getContext();

    void showCatalogs(List<Catalog> catalogList);

    void showError(String errorTips);
}
