/*
 * Hosts one prepare fragment chosen by module type: EXERCISE and COMPETITION each get their own
 * fragment, and any other type gets the exam fragment. launch packs an enum type and a
 * serializable PrepareConfig into the intent. When those extras are absent, afterCreate rebuilds
 * both from plain string extras. The fragment is placed in fl_container once, and from then on the
 * fragment manager keeps it.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.view.base.BaseCompatActivity;
import com.nd.hy.android.e.exam.center.main.view.prepare.competition.CompetitionPrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.exam.ExamPrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.exercise.ExercisePrepareFragment;

/**
 * 准备页的容器：按业务类型放入考试、练习或竞赛的准备页。
 * 参数或为 MODULE_TYPE 与 PREPARE_CONFIG，或为页面地址的参数（module_type、exam_id/exercise_id、custom_data 等）
 */
public class MeasurePrepareActivity extends BaseCompatActivity {

    public static final String MODULE_TYPE = "MODULE_TYPE";
    public static final String PREPARE_CONFIG = "PREPARE_CONFIG";

    public static void launch(Context context, MeasureModuleType moduleType, PrepareConfig config) {
        Intent intent = new Intent(context, MeasurePrepareActivity.class);
        intent.putExtra(MODULE_TYPE, moduleType);
        intent.putExtra(PREPARE_CONFIG, config);
        // A start from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or Android
        // refuses to start the activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchCompetition(Context context, PrepareConfig config) {
        launch(context, MeasureModuleType.COMPETITION, config);
    }

    public static void launchExercise(Context context, PrepareConfig config) {
        launch(context, MeasureModuleType.EXERCISE, config);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the fragment it already holds, so
        // building another would place a duplicate in the container.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        MeasureModuleType moduleType = (MeasureModuleType) intent.getSerializableExtra(MODULE_TYPE);
        PrepareConfig config = (PrepareConfig) intent.getSerializableExtra(PREPARE_CONFIG);
        // String extras are the fallback for intents that launch did not build, such as ones
        // opened from a page address.
        if (moduleType == null) {
            moduleType = MeasureModuleType.valueOfType(intent.getStringExtra("module_type"));
        }
        if (config == null) {
            // exam_id takes priority; exercise_id is read only when exam_id is absent, and either
            // one fills the same examId field.
            String examId = intent.getStringExtra("exam_id");
            // receiver_progress counts as true only for the exact string "1"; any other value, or
            // none, gives false.
            config = new PrepareConfig.Builder()
                    .setExamId(examId != null ? examId : intent.getStringExtra("exercise_id"))
                    .setCustomData(intent.getStringExtra("custom_data"))
                    .setReceiverProgress("1".equals(intent.getStringExtra("receiver_progress")))
                    .setSource(intent.getStringExtra("source"))
                    .build();
        }
        Fragment fragment;
        switch (moduleType) {
            case EXERCISE:
                fragment = ExercisePrepareFragment.newInstance(config);
                break;
            case COMPETITION:
                fragment = CompetitionPrepareFragment.newInstance(config);
                break;
            // Every type other than EXERCISE and COMPETITION lands here.
            default:
                fragment = ExamPrepareFragment.newInstance(config);
                break;
        }
        // replace leaves only this fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
}
