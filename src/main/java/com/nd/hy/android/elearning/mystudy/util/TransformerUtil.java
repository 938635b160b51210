/*
 * Returns a transformer that hands the stream back unchanged whatever isNewUi is, so composing it
 * into a list request alters neither the items nor when they arrive.
 */
package com.nd.hy.android.elearning.mystudy.util;

import rx.Observable;

/**
 * 列表数据交给界面前的转换：学习卡片（新界面）直接显示学习单元，单元无须转换
 */
public final class TransformerUtil {

    private TransformerUtil() {
    }

    public static <T> Observable.Transformer<T, T> applyDataCardConversion(boolean isNewUi) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable;
            }
        };
    }
}
