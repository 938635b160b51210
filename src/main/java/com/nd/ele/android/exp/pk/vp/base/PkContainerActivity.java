/*
 * Generic PK screen host. launch records a fragment's class name and arguments in the Intent. On
 * first creation the Activity rebuilds that fragment, or asks createFragment when there is no
 * class name, and puts it in fl_container.
 */
package com.nd.ele.android.exp.pk.vp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.women.voice.R;

/**
 * 承载一个 PK 页面（选对手、挑战结果、作答结果等）的 Activity：Intent 中带页面的类名与参数
 */
public class PkContainerActivity extends PkBaseCompatActivity {

    /**
     * Intent extra keys used by launch and read back in afterCreate.
     */
    private static final String FRAGMENT = "fragment";
    private static final String ARGUMENTS = "arguments";

    public static void launch(Context context, Fragment fragment) {
        launch(context, PkContainerActivity.class, fragment);
    }

    /**
     * Only the class name and arguments are kept. Any other state set on the passed fragment is
     * lost, because a fresh instance is built later.
     */
    protected static void launch(Context context, Class<? extends PkContainerActivity> type, Fragment fragment) {
        Intent intent = new Intent(context, type);
        intent.putExtra(FRAGMENT, fragment.getClass().getName());
        // If the fragment has no arguments, this stores null, and the rebuilt fragment gets null
        // arguments.
        intent.putExtra(ARGUMENTS, fragment.getArguments());
        context.startActivity(intent);
    }

    /**
     * 以页面地址打开时（没有类名）由子类按 Intent 的参数建页面
     */
    protected Fragment createFragment() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the existing fragment, so it is only
        // built on the first creation.
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(FRAGMENT);
            // Fragment.instantiate uses reflection, so the named fragment needs a public
            // no-argument constructor.
            Fragment fragment = name == null ? createFragment()
                    : Fragment.instantiate(this, name, getIntent().getBundleExtra(ARGUMENTS));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, fragment)
                    .commit();
        }
    }
}
