/*
 * Base activity that restores annotated fields from the Intent extras, registers the instance on
 * the event bus, sets the layout, and then calls afterCreate.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.RestoreUtil;

/**
 * 测评中心 Activity 的基类：@Restore 字段取自 Intent 的 extras
 */
public abstract class BaseCompatActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring before afterCreate means subclasses find their fields already filled.
        RestoreUtil.restore(this, getIntent().getExtras());
        // Registration here is paired with unregister in onDestroy.
        EventBus.register(this);
        setContentView(getLayoutId());
        afterCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
