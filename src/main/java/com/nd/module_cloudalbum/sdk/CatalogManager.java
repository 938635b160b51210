/*
 * Builds request URLs from CloudalbumConfig's base URL when each method is called, and wraps the
 * GET in a cold Observable.fromCallable. The request therefore runs on the subscribing thread,
 * once per subscription, and failures reach onError; callers pick the thread with subscribeOn.
 */
package com.nd.module_cloudalbum.sdk;

import android.net.Uri;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.model.ResultGetAlbums;
import com.nd.module_cloudalbum.sdk.model.ResultGetCatalogs;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 相册服务的目录与相册：在订阅的线程上请求 CloudalbumConfig 的相册服务。
 */
public final class CatalogManager {

    private CatalogManager() {
    }

    /**
     * @param owner    相册拥有者，null 为当前用户
     * @param parentId 上级目录，null 为顶层目录
     */
    public static Observable<List<Catalog>> getCatalogs(AlbumOwner owner, String parentId) {
        // Uri.Builder encodes the query values; owner null and parentId "p1" give
        // base/catalogs?parent_id=p1.
        Uri.Builder uri = Uri.parse(CloudalbumConfig.INSTANCE.getBaseUrl() + "/catalogs").buildUpon();
        if (owner != null) {
            uri.appendQueryParameter("owner", owner.getCompletedOwner());
        }
        if (parentId != null) {
            uri.appendQueryParameter("parent_id", parentId);
        }
        // The URL is fixed here, so a base URL changed before subscription is not picked up.
        final String url = uri.build().toString();
        return Observable.fromCallable(new Callable<List<Catalog>>() {
            @Override
            public List<Catalog> call() throws Exception {
                return new ClientResource(url).get(ResultGetCatalogs.class).getItems();
            }
        });
    }

    /**
     * @return 目录中从 offset 起的至多 limit 个相册
     */
    public static Observable<List<Album>> getAlbums(String catalogId, int offset, int limit) {
        // For example, catalog "c1", offset 20 and limit 10 give
        // base/catalogs/c1/albums?offset=20&limit=10, which asks for albums from index 20 onward.
        final String url = CloudalbumConfig.INSTANCE.getBaseUrl() + "/catalogs/" + catalogId + "/albums?offset=" + offset + "&limit=" + limit;
        return Observable.fromCallable(new Callable<List<Album>>() {
            @Override
            public List<Album> call() throws Exception {
                return new ClientResource(url).get(ResultGetAlbums.class).getItems();
            }
        });
    }
}
