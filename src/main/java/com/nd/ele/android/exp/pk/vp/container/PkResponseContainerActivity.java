/*
 * Hosts the PK answering screen: launch wraps a response fragment built from the PK id, rival id
 * and first-answer flag, and a back press becomes an ON_BACK_PRESS bus event instead of closing
 * the activity.
 */
package com.nd.ele.android.exp.pk.vp.container;

import android.content.Context;

import com.nd.ele.android.exp.pk.vp.base.PkContainerActivity;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * PK 的作答页（刷分或挑战）；返回键交给作答页（ON_BACK_PRESS）
 */
public class PkResponseContainerActivity extends PkContainerActivity {

    public static void launch(Context context, String pkId, String rivalId, boolean firstAnswer) {
        launch(context, PkResponseContainerActivity.class, PkResponseContainerFragment.newInstance(pkId, rivalId, firstAnswer));
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so the activity never finishes here; the fragment's receiver
        // decides whether to submit or close.
        EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
    }
}
