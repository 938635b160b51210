/*
 * Opens the records screen for one PK by passing the base container launch a PkRecordsFragment
 * built from the PK id.
 */
package com.nd.ele.android.exp.pk.vp.records;

import android.content.Context;

import com.nd.ele.android.exp.pk.vp.base.PkContainerActivity;

/**
 * 用户在一个 PK 中的对战记录页
 */
public class PkRecordsActivity extends PkContainerActivity {

    public static void launch(Context context, String pkId) {
        launch(context, PkRecordsActivity.class, PkRecordsFragment.newInstance(pkId));
    }
}
