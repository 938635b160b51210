package com.nd.module_im.common.activity;

import android.support.v7.widget.Toolbar;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * IM界面的Activity基类：带返回的标题栏
 */
public abstract class BaseIMCompatActivity extends CommonBaseCompatActivity {

    /**
     * 以布局layoutId为界面，其中的toolbar为标题栏
     */
    protected void setContentViewWithToolbar(int layoutId, int titleId) {
        setContentView(layoutId);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(titleId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
