/*
 * Gives the shared transformer that the presenters and the scroll loader compose onto their
 * CatalogManager calls.
 */
package com.nd.module_cloudalbum.ui.util;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import rx.Observable;

/**
 * RxJava 的线程安排。
 */
public final class RxUtils {

    private RxUtils() {
    }

    /**
     * 在 io 线程执行，在主线程接收结果
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return RxJavaUtils.applyDefaultSchedulers();
    }
}
