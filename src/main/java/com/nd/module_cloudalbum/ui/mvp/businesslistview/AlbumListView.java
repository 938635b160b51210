/*
 * Screen side of AlbumListPresenter, which passes it the loaded albums or an error text built from
 * its context.
 */
package com.nd.module_cloudalbum.ui.mvp.businesslistview;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;

import java.util.List;

/**
 * 一个目录的相册列表页。
 */
public interface AlbumListView {

    AlbumOwner getAlbumOwner();

    Context getContext();

    void showAlbums(List<Album> albumList);

    void showError(String errorTips);
}
