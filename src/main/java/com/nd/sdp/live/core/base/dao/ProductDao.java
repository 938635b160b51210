/*
 * Fetches the watch types the live service offers and stores them in a static list for other code
 * to read. The request is deferred until the Observable is subscribed, and the static list changes
 * only after a successful answer.
 */
package com.nd.sdp.live.core.base.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The watch types the live service offers: {live}/products ({"items":[{"pid","name","desc"}]}); kept in ProductConfig.
 */
public class ProductDao extends RestDao<ProductDao.Products> {

    public static class ProductConfig {
        /**
         * Stays null until the first successful fetch, and each later fetch replaces it with the
         * newest list.
         */
        public static List<Product> sProducts;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Products {
        public List<Product> items;
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.LIVE_HOST + "/products";
    }

    public Observable<List<Product>> get() {
        return Observable.fromCallable(new Callable<List<Product>>() {
            @Override
            public List<Product> call() throws DaoException {
                // get(null) resolves to RestDao's one-argument get, which fetches without
                // parameters; the items are stored before they are emitted, so a subscriber
                // already sees the stored list.
                ProductConfig.sProducts = get(null).items;
                return ProductConfig.sProducts;
            }
        });
    }
}
