package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.measure.problem.base.BasePbmFragment;

/**
 * 作答播放器页面的基类（测评作答页面的同一基类）：布局填充器、数据层与文字提示
 */
public abstract class BaseCoreFragment extends BasePbmFragment {

    protected LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected DataLayer getDataLayer() {
        return DataLayer.getInstance();
    }

    public void showMessage(int resId) {
        if (getActivity() != null) {
            showMessage(getString(resId));
        }
    }
}
