/*
 * Activity lifecycle service that sets the CommonBase_Theme style on each CommonBaseCompatActivity
 * it is called for when the theme is applied.
 */
package com.nd.sdp.android.common.res.lifecycle;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 主题应用生命周期
 */
@Service (IActivityLifeCycle.class)
public class SetThemeLifeCycle extends ActivityLifeCycleAdapter {
    public SetThemeLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onApplyTheme(CommonBaseCompatActivity activity) {
        // The theme resource is fixed here and is not read from the skin.
        activity.setTheme(R.style.CommonBase_Theme);
    }
}
