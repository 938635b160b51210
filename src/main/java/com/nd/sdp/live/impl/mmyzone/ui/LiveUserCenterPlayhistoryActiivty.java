package com.nd.sdp.live.impl.mmyzone.ui;

import android.os.Bundle;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;

/**
 * A list screen of the live user centre that the first commit does not hold: a plain screen with its title.
 */
public class LiveUserCenterPlayhistoryActiivty extends BaseFragmentActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.live_activity_usercenter_list;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        setTitle(R.string.live_usercenter_play_history);
    }

    @Override
    public String getThisActivityName() {
        return getString(R.string.live_usercenter_play_history);
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }
}
