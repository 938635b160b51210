/*
 * Presenter and view contract that loads a package for payment and shows it.
 */
package com.nd.module_emotionmall.ui.mvp;

import com.nd.module_emotionmall.sdk.bean.Package;

/**
 * 表情包支付：加载要支付的表情包
 */
public interface PaymentContract {

    void unsubscribe();

    void loadPackage(String pkgId);

    interface PaymentView {
        void showPackage(Package emotionPackage);
    }
}
