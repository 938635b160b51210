/*
 * Base fragment for the collection pages. Subclasses supply a layout id and may override
 * afterCreate, which runs once the activity exists. Registration on the EventBus happens right
 * after afterCreate and lasts until onDestroy.
 */
package com.nd.ele.collection.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * 收藏页面的基类：按 getLayoutId 建视图，视图建好后调用 afterCreate，此后以 @ReceiveEvents 接收事件
 */
public abstract class BaseFragment extends Fragment {

    protected LayoutInflater mInflater;
    protected View mRootView;

    protected abstract int getLayoutId();

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterCreate(savedInstanceState);
        // Registration comes after afterCreate, so events posted during setup are not delivered to
        // this fragment.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    protected View findView(int id) {
        // mRootView is null before onCreateView runs, so this must not be called earlier.
        return mRootView.findViewById(id);
    }

    protected DataLayer.CollectionService getCollectionService() {
        // Builds a new DataLayer and client on every call.
        return new DataLayer().getCollectionService();
    }

    protected void showMessage(String message) {
        // getActivity() is null while the fragment is detached, in which case nothing is shown.
        if (getActivity() != null && message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
