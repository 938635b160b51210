/*
 * Hosts the wrong-question list fragment with the title, null for every filter argument, and true
 * as its last flag. The fragment is added only when there is no saved state; after recreation the
 * fragment manager restores the old one, and adding it again would stack a duplicate.
 */
package com.nd.ele.android.exp.wq.wqlist;

import android.os.Bundle;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;

/**
 * 错题本（wq_set）：用户的全部错题
 */
public class WqListActivity extends MainBaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, WqListFragment.newInstance(getString(R.string.ele_exp_wq_title),
                            null, null, null, null, null, true))
                    .commit();
        }
    }
}
