/*
 * Hosts exam center pages in a single activity, choosing the fragment from the "page" string
 * extra. Result pages are given a ResultConfig built from further string extras, and the result
 * fragment is chosen by module_type. An unknown or missing page closes the activity right away.
 * The fragment is added only on first creation, so a restored instance keeps the fragment the
 * system recreates.
 */
package com.nd.hy.android.e.exam.center.main.view;

import com.nd.hy.android.e.exam.center.main.ExamCenterComponent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.view.base.BaseCompatActivity;
import com.nd.hy.android.e.exam.center.main.view.list.center.ExamCenterListFragment;
import com.nd.hy.android.e.exam.center.main.view.list.competition.container.CompetitionContainerFragment;
import com.nd.hy.android.e.exam.center.main.view.list.my.MyExamListFragment;
import com.nd.hy.android.e.exam.center.main.view.result.competition.CompetitionResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.exam.ExamResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.exam.custom.CustomExamResultFragment;
import com.nd.hy.android.e.exam.center.main.view.sample.SampleCmpFragment;
import com.nd.hy.android.e.exam.center.main.view.sample.SampleListFragment;

/**
 * 测评中心组件页面的容器：extra "page" 选择放入的页面（列表、结果、示例）
 */
public class ExamCenterContainerActivity extends BaseCompatActivity {

    /**
     * Intent extra key whose value selects the hosted page.
     */
    public static final String PAGE = "page";

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the existing fragment. Adding another one
        // would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = createFragment(getIntent());
        // No matching page means there is nothing to show, so the empty activity is closed.
        if (fragment == null) {
            finish();
            return;
        }
        // replace() rather than add(), so whatever already sits in the container is swapped out.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    private static Fragment createFragment(Intent intent) {
        // A null extra would crash the string switch, so it is handled before the switch.
        String page = intent.getStringExtra(PAGE);
        if (page == null) {
            return null;
        }
        switch (page) {
            case ExamCenterComponent.PAGE_EXAM_CENTER:
                return ExamCenterListFragment.newInstance();
            case ExamCenterComponent.PAGE_MY_EXAM:
                return MyExamListFragment.newInstance(true);
            case ExamCenterComponent.PAGE_COMPETITION:
                return CompetitionContainerFragment.newInstance(true);
            case ExamCenterComponent.PAGE_SAMPLE:
                return new SampleListFragment();
            case ExamCenterComponent.PAGE_SAMPLE_CMP:
                return new SampleCmpFragment();
            case ExamCenterComponent.PAGE_MEASURE_RESULT:
                // from_history counts as true only for the exact string "1". Absent or other
                // values give false.
                ResultConfig config = new ResultConfig.Builder()
                        .setExamId(intent.getStringExtra("exam_id"))
                        .setSessionId(intent.getStringExtra("session_id"))
                        .setCustomData(intent.getStringExtra("custom_data"))
                        .setSource(intent.getStringExtra("source"))
                        .setFromHistory("1".equals(intent.getStringExtra("from_history")))
                        .build();
                // "competition" and "custom_exam" choose dedicated fragments. Any other or missing
                // module_type gets the generic exam result page.
                String moduleType = intent.getStringExtra("module_type");
                if ("competition".equals(moduleType)) {
                    return CompetitionResultFragment.newInstance(config);
                } else if ("custom_exam".equals(moduleType)) {
                    return CustomExamResultFragment.newInstance(config);
                }
                return ExamResultFragment.newInstance(config);
            default:
                return null;
        }
    }
}
