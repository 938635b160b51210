/*
 * Hosts the wrong question response screen. launch passes a WqResponseContainerConfig as a
 * serializable extra, and the first creation places a WqResponseContainerFragment built from it.
 */
package com.nd.ele.android.exp.wq.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * 错题重做与举一反三的作答页；返回键交给作答页（ON_BACK_PRESS）
 */
public class WqResponseContainerActivity extends MainBaseCompatActivity {

    private static final String CONFIG = "config";

    public static void launch(Context context, WqResponseContainerConfig config) {
        Intent intent = new Intent(context, WqResponseContainerActivity.class);
        intent.putExtra(CONFIG, config);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Skipped on recreation, when the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, WqResponseContainerFragment.newInstance(
                            (WqResponseContainerConfig) getIntent().getSerializableExtra(CONFIG)))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not finish this activity directly; whatever
        // handles the posted event decides.
        EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
    }
}
