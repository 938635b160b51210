/*
 * Screen that reads an ActivityModule and a uid from the launching intent, then sets the
 * act_detail layout with a toolbar, up navigation and the activity-detail title. onDestroy
 * releases the ActPartakeFragment if one is held.
 */
package com.nd.sdf.activityui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.nd.sdf.activity.module.activity.ActivityModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.fragment.ActPartakeFragment;

public class ActPartakeActivity extends ActBaseActivity  {
    private ActivityModule mIActModule;
    private long mUid;
    private ActPartakeFragment mFragment;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFragment != null) {
            mFragment.release();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_detail);
        getIntentData();
        initView();
    }

    public void initView() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_activity_detail);

        if (mFragment==null){
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            mFragment=null;
            ft.commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow just finishes, returning to the previous screen.
        finish();
        return true;
    }

    private void getIntentData(){
        Intent intent = getIntent();
        // Without extras both fields keep their defaults, a null module and uid 0; with extras, a
        // missing uid reads as -1.
        if (intent.getExtras() != null) {
            mIActModule = intent.getParcelableExtra("activity");
            mUid = intent.getLongExtra("uid", -1);
        }
    }
}
