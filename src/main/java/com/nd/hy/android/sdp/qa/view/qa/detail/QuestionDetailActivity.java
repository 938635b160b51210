/*
 * Hosts the question detail fragment and, on back, returns the fragment's question id as a
 * RESULT_OK extra.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;

/**
 * 问题详情页的容器：extra question_id 为问题，from 为打开它的地方；返回时若对问题做过操作，
 * 结果带回 question_id
 */
public class QuestionDetailActivity extends AppCompatActivity {

    private QuestionDetailFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyeec_activity_container);
        // After recreation the FragmentManager has already re-added the fragment, so it is only
        // looked up here; adding a new one would stack a duplicate.
        if (savedInstanceState != null) {
            mFragment = (QuestionDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
            return;
        }
        Intent intent = getIntent();
        mFragment = QuestionDetailFragment.newInstance(new QuestionList.QuestionItem(intent.getStringExtra("question_id")),
                intent.getStringExtra("from"), false, false);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mFragment).commit();
    }

    @Override
    public void onBackPressed() {
        String questionId = mFragment.getQuestionId();
        // The result is set whenever the fragment reports an id; when there is no id the caller
        // gets the default result.
        if (questionId != null) {
            setResult(RESULT_OK, new Intent().putExtra("question_id", questionId));
        }
        super.onBackPressed();
    }
}
