/*
 * Sample page that puts three fragments into its layout: the periodic exam list, the PK list and a
 * panel of PK test buttons.
 */
package com.nd.ele.android.exp.main.sample;

import android.os.Bundle;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.sample.PeriodSampleListFragment;
import com.nd.ele.android.exp.pk.vp.sample.PkSampleListFragment;
import com.nd.ele.android.exp.pk.vp.sample.PkSampleTestFragment;

/**
 * 作答播放器的样例页（sample）：续学考试列表，其下为 PK 列表与打开各 PK 页面的按钮
 */
public class MainSampleActivity extends MainBaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_activity_sample;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setTitle(R.string.ele_exp_sample_period);
        // On recreation the fragment manager restores the existing fragments itself. Adding them
        // again would create duplicates.
        if (savedInstanceState == null) {
            // A single transaction fills all three containers, so they appear together.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new PeriodSampleListFragment())
                    .replace(R.id.fl_pk_sample_list, new PkSampleListFragment())
                    .replace(R.id.fl_pk_sample_test, new PkSampleTestFragment())
                    .commit();
        }
    }
}
