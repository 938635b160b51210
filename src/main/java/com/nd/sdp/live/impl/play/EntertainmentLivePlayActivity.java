package com.nd.sdp.live.impl.play;

import android.view.View;

import com.nd.app.factory.women.voice.R;

/**
 * The play screen of the entertainment product (the org's product type 2): the enterprise screen,
 * whose tools bar the replay hides when it has ended.
 */
public class EntertainmentLivePlayActivity extends EnterpriseLivePlayActivity {

    public void setEntertainmentInteractionBarHidden() {
        findViewById(R.id.smart_live_tools_bar).setVisibility(View.GONE);
    }

    @Override
    public String getThisActivityName() {
        return "娱乐直播播放界面";
    }
}
