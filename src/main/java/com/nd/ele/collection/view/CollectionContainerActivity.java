/*
 * Hosts one collection fragment in fl_container, chosen by the page extra that the component sets.
 * The value sample shows the test fragment, and any other or missing value shows the user's
 * favorites.
 */
package com.nd.ele.collection.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.collection.EleCollectionComponent;
import com.nd.ele.collection.view.my.MyCollectionListFragment;
import com.nd.ele.collection.view.sample.SampleTestFragment;

/**
 * 收藏组件页面的容器：extra "page" 选择我的收藏或示例页
 */
public class CollectionContainerActivity extends AppCompatActivity {

    public static final String PAGE = "page";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyeec_activity_container);
        // On re-creation the fragment manager restores the existing fragment. Replacing it again
        // would discard the restored one and its state.
        if (savedInstanceState == null) {
            Fragment fragment = EleCollectionComponent.PAGE_SAMPLE.equals(getIntent().getStringExtra(PAGE))
                    ? new SampleTestFragment() : new MyCollectionListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }
}
