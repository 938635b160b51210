/*
 * Hosts one exercise page in a container layout and picks the fragment from the "page" extra of
 * the launching intent.
 */
package com.nd.ele.exercise.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.exercise.sdp.EleExerciseComponent;

/**
 * 课程练习页面的容器：extra "page" 为 start 时放入开始练习页（参数 start_exercise_param），否则放入结果页
 * （参数 request_result_param）
 */
public class ExerciseContainerActivity extends AppCompatActivity {

    public static final String PAGE = "page";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyeec_activity_container);
        // This runs only on first creation, because after recreation the fragment manager restores
        // the fragment it already placed, and replacing it again would discard that fragment's
        // state.
        if (savedInstanceState == null) {
            // Any extra other than the start page name, including a missing one, gives the result
            // page.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,
                    EleExerciseComponent.PAGE_START.equals(getIntent().getStringExtra(PAGE))
                            ? StartExerciseFragment.newInstance() : ExerciseResultFragment.newInstance()).commit();
        }
    }
}
