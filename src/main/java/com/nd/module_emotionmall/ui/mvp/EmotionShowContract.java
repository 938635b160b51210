/*
 * Presenter and view contract for one package's page. It covers loading the package with a loading
 * indicator, forwarding an emotion to a target and adding it to favourites, with feedback as text
 * or a string resource.
 */
package com.nd.module_emotionmall.ui.mvp;

import android.content.Context;

import com.nd.module_emotionmall.sdk.bean.Package;

/**
 * 表情包展示：加载表情包，转发、收藏其中的表情
 */
public interface EmotionShowContract {

    void unsubscribe();

    void loadPackage(String pkgId);

    void transpondEmotion(String emotionId, String targetId);

    void collectEmotion(String emotionId);

    interface ShowView {
        Context getContext();

        void showPackage(Package emotionPackage);

        void showLoading();

        void hideLoading();

        void showMessage(String message);

        void showMessage(int messageId);
    }
}
