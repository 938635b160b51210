/*
 * A fragment base that ties field restoring, event registration and view setup to the lifecycle.
 * onCreate fills annotated fields from the arguments, the fragment stays registered on EventBus
 * until onDestroy, and the getLayoutId layout is inflated without attaching. Subclasses do their
 * setup in afterCreate, which runs once the activity is created, so views and restored fields are
 * ready there.
 */
package com.nd.hy.android.commons.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.RestoreUtil;

/**
 * 学习模块页面的共同基类：按 getLayoutId 建视图，@Restore 字段取自 arguments，
 * 以 @ReceiveEvents 接收事件，视图建好后调用 afterCreate
 */
public abstract class RestoreFragment extends Fragment {

    protected View mRootView;

    protected abstract int getLayoutId();

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring before registering matters because register replays sticky events
        // synchronously, and those handlers must see the restored fields.
        RestoreUtil.restore(this, getArguments());
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Registration spans onCreate to onDestroy, so events can still arrive after
        // onDestroyView, when the views are gone.
        EventBus.unregister(this);
        super.onDestroy();
    }
}
