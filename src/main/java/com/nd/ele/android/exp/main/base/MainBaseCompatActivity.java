/*
 * Base Activity that inflates the layout a subclass names and then gives the subclass an
 * afterCreate hook once the views exist.
 */
package com.nd.ele.android.exp.main.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 作答播放器页面的 Activity 基类：按 getLayoutId 建视图后调用 afterCreate
 */
public abstract class MainBaseCompatActivity extends AppCompatActivity {

    /**
     * Called inside onCreate, so it must return a valid layout resource id before any other setup
     * runs.
     */
    protected abstract int getLayoutId();

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before afterCreate, so findView and fragment transactions in
        // subclasses can see the layout's views.
        setContentView(getLayoutId());
        afterCreate(savedInstanceState);
    }

    /**
     * Unchecked cast: the compiler does not check the type, so the wrong target type fails with
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
