/*
 * Registered as an activity lifecycle service, it resizes a toolbar divider once an activity has
 * been created. It finds the view with id toolbar_divider and writes into that view's layout
 * params a height taken from a dimension in the system skin context.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.loader.SkinManager;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 分割线应用生命周期
 */
@Service (IActivityLifeCycle.class)
public class DividerApplyLifeCycle extends ActivityLifeCycleAdapter {
    public DividerApplyLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityPostCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        super.onActivityPostCreated(activity, savedInstanceState);
        try {
            // The lookup returns null for layouts without a divider, and then nothing is changed.
            View divider = activity.findViewById(R.id.toolbar_divider);
            if (divider != null) {
                ViewGroup.LayoutParams params = divider.getLayoutParams();
                int relayHeight;
                // The height is read in pixels from the skin manager's system skin context, not
                // from the activity's own resources.
                relayHeight = SkinManager
                    .getInstance().getSystemSkinContext().getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, relayHeight);
                }
                params.height = relayHeight;
            }
        } catch (Exception e) {
            ;
        }
    }
}
