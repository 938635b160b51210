/*
 * Process-wide single holder of the catalog list last shown, which BusinessAlbumClickListener
 * fills before it opens the list page. setCatalogs stores a copy of the given list, but
 * getCatalogs hands out the stored list itself.
 */
package com.nd.module_cloudalbum.sdk.cache;

import com.nd.module_cloudalbum.sdk.bean.Catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近显示的公司相册目录，供目录的相册列表页取用。
 */
public final class CatalogCache {

    private static final CatalogCache INSTANCE = new CatalogCache();

    private List<Catalog> catalogs = new ArrayList<>();

    private CatalogCache() {
    }

    public static CatalogCache getInstance() {
        return INSTANCE;
    }

    public List<Catalog> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(List<Catalog> catalogs) {
        this.catalogs = new ArrayList<>(catalogs);
    }
}
