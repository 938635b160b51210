package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.live.impl.base.BaseFragment;

/**
 * The recommended lives below the player, which the first commit does not hold: a plain page.
 */
public class SmartRecommendListFragment extends BaseFragment {

    public static SmartRecommendListFragment newInstance(String bid) {
        SmartRecommendListFragment fragment = new SmartRecommendListFragment();
        Bundle args = new Bundle();
        args.putString("bid", bid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.live_activity_usercenter_list;
    }
}
