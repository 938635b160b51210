package com.nd.ui.activity.presenter;

/**
 * 界面的 Presenter：attach 后持有界面，detach 后 getView() 为 null
 */
public class BasePresenter<V> {

    private V mView;

    public void attach(V view) {
        mView = view;
    }

    public void detach() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
