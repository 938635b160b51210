package com.nd.ent.presenter;

/**
 * MVP 中的视图
 */
public interface MVPView {

    /**
     * 显示出错
     */
    void showError(Throwable pThrowable);
}
