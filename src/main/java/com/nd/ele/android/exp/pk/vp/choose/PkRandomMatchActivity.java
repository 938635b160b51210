/*
 * Random-match screen, hosted through the shared container mechanism.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import android.content.Context;

import com.nd.ele.android.exp.pk.vp.base.PkContainerActivity;

/**
 * 随机匹配对手页
 */
public class PkRandomMatchActivity extends PkContainerActivity {

    public static void launch(Context context, PkRandomMatchConfig config) {
        // Builds the fragment from the config so that the config travels in its arguments, and
        // opens this subclass instead of the generic container.
        launch(context, PkRandomMatchActivity.class, PkRandomMatchFragment.newInstance(config));
    }
}
