/*
 * Hosts one study tab fragment in its container layout, choosing which one from the "page" string
 * extra.
 */
package com.nd.sdp.android.module.mutual.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.module.mutual.MutualComponent;
import com.nd.sdp.android.module.mutual.view.compulsory.CompulsoryStudyTabFragment;
import com.nd.sdp.android.module.mutual.view.elearning.EleStudyTabFragment;

/**
 * 互通框架页面的容器：extra "page" 为 forcestudy（CompulsoryStudyTabFragment）或 main（EleStudyTabFragment）
 */
public class MutualContainerActivity extends AppCompatActivity {

    public static final String PAGE = "page";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyeec_activity_container);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // already placed, and replacing it again would throw that fragment and its state away.
        if (savedInstanceState == null) {
            // Only a value equal to MutualComponent.PAGE_MAIN picks EleStudyTabFragment; any other
            // value, or no extra at all (getStringExtra gives null), picks
            // CompulsoryStudyTabFragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,
                    MutualComponent.PAGE_MAIN.equals(getIntent().getStringExtra(PAGE))
                            ? new EleStudyTabFragment() : new CompulsoryStudyTabFragment()).commit();
        }
    }
}
