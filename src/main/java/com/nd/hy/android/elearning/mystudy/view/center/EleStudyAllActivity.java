/*
 * Activity that hosts EleStudyMineFragment, created with true, inside a plain container layout;
 * start launches it with no extras.
 */
package com.nd.hy.android.elearning.mystudy.view.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineFragment;

/**
 * 我的全部学习：带标题的 EleStudyMineFragment（我的学习组件的 mine 页面、学习中心的"更多"）
 */
public class EleStudyAllActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, EleStudyAllActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyeec_activity_container);
        if (savedInstanceState == null) {
            // Added only on a fresh start; after recreation the fragment manager restores the
            // existing fragment, and replacing again would discard that restored instance.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, EleStudyMineFragment.newInstance(true)).commit();
        }
    }
}
