/*
 * Adds view lookup, data access and a small activity launcher on top of RestoreFragment, from
 * which mRootView, getLayoutId and afterCreate are inherited.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.view.RestoreFragment;
import com.nd.hy.e.train.certification.data.service.DataLayer;

/**
 * 培训页面 Fragment 的基类：按 getLayoutId 建视图，@Restore 字段取自 arguments，视图建好后调用 afterCreate
 */
public abstract class BaseEleEtcTrainFragment extends RestoreFragment {

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Unchecked cast: the caller's target type decides T, and a mismatch shows up as a
        // ClassCastException where the result is assigned.
        return (T) mRootView.findViewById(id);
    }

    protected DataLayer getDataLayer() {
        return DataLayer.get();
    }

    protected Navigator nav() {
        // Each call makes a new Navigator bound to the current host activity.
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
            // to must be called before go, because the target class comes from mTarget; a null
            // mArgs launches without extras.
            Intent intent = new Intent(mActivity, mTarget);
            if (mArgs != null) {
                intent.putExtras(mArgs);
            }
            mActivity.startActivity(intent);
        }
    }
}
