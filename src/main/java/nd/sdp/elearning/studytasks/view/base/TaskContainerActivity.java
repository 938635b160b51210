/*
 * Hosts any fragment by class name. start packs the fragment's class and arguments into an intent,
 * and onBaseCreate rebuilds the fragment with Fragment.instantiate and places it in the container.
 */
package nd.sdp.elearning.studytasks.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.women.voice.R;

import nd.sdp.elearning.studytasks.utils.FragmentUtil;

/**
 * 学习任务的页面容器：extra "fragment" 为页面类名，其余 extras 为页面的 arguments
 */
public class TaskContainerActivity extends BaseActivity {

    public static final String FRAGMENT = "fragment";

    public static void start(Context context, Fragment fragment) {
        Intent intent = new Intent(context, TaskContainerActivity.class);
        intent.putExtra(FRAGMENT, fragment.getClass().getName());
        if (fragment.getArguments() != null) {
            // Only the arguments travel; the passed instance is dropped and a fresh one is built
            // in the new activity.
            intent.putExtras(fragment.getArguments());
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_activity_container;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // After recreation the fragment manager already restores the fragment, so it is created
        // only on the first launch.
        if (savedInstanceState == null) {
            // All extras, including the class-name entry, become the new fragment's arguments.
            FragmentUtil.addFragmentToContentView(this, Fragment.instantiate(this,
                    getIntent().getStringExtra(FRAGMENT), getIntent().getExtras()), null);
        }
    }
}
