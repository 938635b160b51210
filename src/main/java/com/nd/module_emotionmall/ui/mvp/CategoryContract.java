/*
 * Presenter and view contract for paged, language-specific category loading, with results or a
 * message going back to the view.
 */
package com.nd.module_emotionmall.ui.mvp;

import android.content.Context;

import com.nd.module_emotionmall.sdk.model.ResultGetCategories;

/**
 * 表情包类别
 */
public interface CategoryContract {

    void unsubscribe();

    void loadCategories(String lang, int page, int size);

    interface CategoryView {
        Context getContext();

        void showCategories(ResultGetCategories categories);

        void showMessage(String message);
    }
}
