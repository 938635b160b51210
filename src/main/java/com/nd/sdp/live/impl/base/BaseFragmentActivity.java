package com.nd.sdp.live.impl.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The live screens' base: the layout the screen names, then its components.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    public abstract int getLayoutResID();

    public abstract void initComponent(Bundle savedInstanceState);

    public abstract String getThisActivityName();

    public abstract boolean hasInnerFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        initComponent(savedInstanceState);
    }
}
