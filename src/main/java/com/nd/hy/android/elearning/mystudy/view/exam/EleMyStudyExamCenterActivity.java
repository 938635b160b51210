/*
 * Opens the exam center container directly on its my-exam page by presetting the page extra.
 */
package com.nd.hy.android.elearning.mystudy.view.exam;

import android.os.Bundle;

import com.nd.hy.android.e.exam.center.main.ExamCenterComponent;
import com.nd.hy.android.e.exam.center.main.view.ExamCenterContainerActivity;

/**
 * 我的学习的"测评"入口：测评中心的我的考试（MyExamListFragment）
 */
public class EleMyStudyExamCenterActivity extends ExamCenterContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Put into the intent before super.onCreate so the value is already there when the
        // parent's onCreate runs.
        getIntent().putExtra(PAGE, ExamCenterComponent.PAGE_MY_EXAM);
        super.onCreate(savedInstanceState);
    }
}
