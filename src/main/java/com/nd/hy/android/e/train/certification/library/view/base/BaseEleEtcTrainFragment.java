package com.nd.hy.android.e.train.certification.library.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.e.train.certification.data.service.DataLayer;

/**
 * 培训页面 Fragment 的基类：按 getLayoutId 建视图，@Restore 字段取自 arguments，视图建好后调用 afterCreate
 */
public abstract class BaseEleEtcTrainFragment extends Fragment {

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

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) mRootView.findViewById(id);
    }

    protected DataLayer getDataLayer() {
        return DataLayer.get();
    }

    protected Navigator nav() {
        return new Navigator(getActivity());
    }

    /**
     * 打开 Activity：nav().to(X.class).with(bundle).go()
     */
    public static class Navigator {
        private final Activity mActivity;
        private Class<? extends Activity> mTarget;
        private Bundle mArgs;

        Navigator(Activity activity) {
            mActivity = activity;
        }

        public Navigator to(Class<? extends Activity> target) {
            mTarget = target;
            return this;
        }

        public Navigator with(Bundle args) {
            mArgs = args;
            return this;
        }

        public void go() {
            Intent intent = new Intent(mActivity, mTarget);
            if (mArgs != null) {
                intent.putExtras(mArgs);
            }
            mActivity.startActivity(intent);
        }
    }
}
