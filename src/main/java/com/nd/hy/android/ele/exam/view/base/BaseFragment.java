package com.nd.hy.android.ele.exam.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.data.service.DataLayerHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 考试模块页面的基类：按 getLayoutId 建视图，@Restore 字段取自 arguments，视图建好后调用 afterCreate
 */
public abstract class BaseFragment extends Fragment {

    private View mRootView;

    protected abstract int getLayoutId();

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreUtil.restore(this, getArguments());
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        EventBus.unregister(this);
        super.onDestroy();
    }

    protected View findView(int id) {
        return mRootView.findViewById(id);
    }

    protected DataLayer getDataLayer() {
        return DataLayerHelper.INSTANCE.getDataLayer();
    }

    protected <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
