/*
 * Activity that fills its content area with a DynamicModuleDefaultFragment and passes it the
 * Intent extras as arguments.
 */
package com.nd.smartcan.appfactory.dynamicModule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 动态模块页面的宿主：显示 DynamicModuleDefaultFragment，参数（component_id）取自 Intent
 */
public class DynamicModuleActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the existing fragment, so a fragment is
        // added only on first creation.
        if (savedInstanceState == null) {
            Fragment fragment = new DynamicModuleDefaultFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
