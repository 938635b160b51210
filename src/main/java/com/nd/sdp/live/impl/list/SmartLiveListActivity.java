package com.nd.sdp.live.impl.list;

import android.os.Bundle;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;

/**
 * The live list, which the first commit does not hold: a plain screen with its title.
 */
public class SmartLiveListActivity extends BaseFragmentActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.live_activity_usercenter_list;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        setTitle(R.string.live_list_title);
    }

    @Override
    public String getThisActivityName() {
        return getString(R.string.live_list_title);
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }
}
