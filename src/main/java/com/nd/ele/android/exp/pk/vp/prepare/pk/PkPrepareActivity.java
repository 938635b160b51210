/*
 * Opens the PK pre-match page: launch puts the PK id in the intent, and createFragment reads it
 * back for the prepare fragment.
 */
package com.nd.ele.android.exp.pk.vp.prepare.pk;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.pk.vp.base.PkContainerActivity;

/**
 * PK 的上场前准备页（页面 pk_prepare?pk_id=）
 */
public class PkPrepareActivity extends PkContainerActivity {

    public static final String PK_ID = "pk_id";

    public static void launch(Context context, String pkId) {
        context.startActivity(new Intent(context, PkPrepareActivity.class).putExtra(PK_ID, pkId));
    }

    @Override
    protected Fragment createFragment() {
        // The PK id is read from the intent whenever the container creates its fragment.
        return PkPrepareFragment.newInstance(getIntent().getStringExtra(PK_ID));
    }
}
