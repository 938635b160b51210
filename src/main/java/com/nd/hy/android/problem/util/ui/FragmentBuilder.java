/*
 * Chainable helper that fills one Bundle and attaches it to the wrapped fragment in build.
 */
package com.nd.hy.android.problem.util.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * 以链式调用为 Fragment 填写 arguments
 */
public class FragmentBuilder<T extends Fragment> {

    private final T mFragment;
    /**
     * One Bundle per builder; each build attaches this same instance.
     */
    private final Bundle mBundle = new Bundle();

    private FragmentBuilder(T fragment) {
        mFragment = fragment;
    }

    public static <T extends Fragment> FragmentBuilder<T> create(T fragment) {
        return new FragmentBuilder<>(fragment);
    }

    public FragmentBuilder<T> putSerializable(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public FragmentBuilder<T> putBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public FragmentBuilder<T> putString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public FragmentBuilder<T> putInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public T build() {
        // Call build before the fragment is added, since the support library rejects setArguments
        // on an active fragment.
        mFragment.setArguments(mBundle);
        return mFragment;
    }
}
