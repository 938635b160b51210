/*
 * Fragment counterpart of the activity divider hook. Once a fragment's view exists, it finds
 * toolbar_divider inside that view and writes into the divider's layout params a height taken from
 * the host activity's skin resources. Work happens only when the host is a
 * CommonBaseCompatActivity with a skin attached; otherwise the method returns without changes.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.Skin;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Fragment 分割线应用生命周期
 */
@Service (IFragmentLifeCycle.class)
public class FragmentDividerApplyLifeCycle extends FragmentLifeCycleAdapter {
    public FragmentDividerApplyLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onViewCreated(CommonBaseFragment fragment, View view,
                              @Nullable Bundle savedInstanceState) {
        try {
            // getActivity() can be null for a detached fragment; the instanceof check then fails
            // and the method does nothing.
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof CommonBaseCompatActivity) {
                Skin skin = Skin.getSkin(activity);
                // Without a skin there is no resource set to read the height from, so the divider
                // is left as inflated.
                if (skin == null) {
                    return;
                }
                // Searches the fragment's own view rather than the activity, so only a divider
                // inside this fragment's layout is touched.
                View divider = view.findViewById(R.id.toolbar_divider);
                if (divider != null) {
                    ViewGroup.LayoutParams params = divider.getLayoutParams();
                    int relayHeight = skin.getSkinResources().getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, relayHeight);
                    }
                    params.height = relayHeight;
                }
            }
        } catch (Exception e) {
            ;
        }
    }
}
