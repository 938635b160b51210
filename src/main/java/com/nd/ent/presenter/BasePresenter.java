/*
 * Holds a single view reference between attach and detach, so callers must null-check getView
 * after detach.
 */
package com.nd.ent.presenter;

/**
 * MVP 中的业务控制器：持有其视图，视图离开后不再回调
 */
public class BasePresenter<V> {

    private V mView;

    public void onViewAttach(V pView) {
        mView = pView;
    }

    public void onViewDetach() {
        mView = null;
    }

    /**
     * @return 视图，离开后为 null
     */
    public V getView() {
        return mView;
    }
}
