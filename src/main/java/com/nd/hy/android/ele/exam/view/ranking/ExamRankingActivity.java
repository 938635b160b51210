/*
 * Hosts the ranking list. On first creation it reads exam_id, session_id and ranking_type from the
 * launching intent and puts an ExamRankingListFragment into fl_container.
 */
package com.nd.hy.android.ele.exam.view.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.women.voice.R;

/**
 * 排行榜页的容器，参数 exam_id、session_id、ranking_type（2 为挑战排行）
 */
public class ExamRankingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyeec_activity_container);
        // Only on first creation: after a restore, the fragment manager brings back the old
        // fragment, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // All three extras are read as strings, so a value that was put as an int comes back
            // null.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, ExamRankingListFragment.newInstance(intent.getStringExtra("exam_id"),
                            intent.getStringExtra("session_id"), intent.getStringExtra("ranking_type")))
                    .commit();
        }
    }
}
