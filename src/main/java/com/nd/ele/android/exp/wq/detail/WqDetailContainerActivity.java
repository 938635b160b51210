/*
 * Hosts the wrong-question detail screen. launch packs its arguments into a single
 * WqDetailContainerConfig extra, and the activity hands that config to a WqDetailContainerFragment
 * placed in its container layout.
 */
package com.nd.ele.android.exp.wq.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;

import java.util.ArrayList;

/**
 * 错题详情页
 */
public class WqDetailContainerActivity extends MainBaseCompatActivity {

    private static final String CONFIG = "config";

    public static void launch(Context context, ArrayList<WrongQuestion> wrongQuestions, int current, String component,
                              int total, WrongQuestionConfig wrongQuestionConfig, String userId) {
        Intent intent = new Intent(context, WqDetailContainerActivity.class);
        // Put as a Serializable extra, so everything held by the config must serialize.
        intent.putExtra(CONFIG, new WqDetailContainerConfig(wrongQuestions, current, component, total, wrongQuestionConfig, userId));
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it would throw away that fragment's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, WqDetailContainerFragment.newInstance(
                            (WqDetailContainerConfig) getIntent().getSerializableExtra(CONFIG)))
                    .commit();
        }
    }
}
