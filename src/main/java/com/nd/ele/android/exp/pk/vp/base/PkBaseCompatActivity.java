/*
 * PK Activity base that fills @Restore fields from the Intent extras before the layout is built.
 */
package com.nd.ele.android.exp.pk.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.hy.android.commons.data.RestoreUtil;

/**
 * PK 页面的 Activity 基类：@Restore 字段取自 Intent 的 extras
 */
public abstract class PkBaseCompatActivity extends MainBaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the restored fields are already set when getLayoutId and
        // afterCreate run.
        RestoreUtil.restore(this, getIntent().getExtras());
        super.onCreate(savedInstanceState);
    }
}
