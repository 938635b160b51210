package com.nd.sdp.live.core.play.presenter;

import android.os.Bundle;

/**
 * The play screen: its chat, as the org's switches allow sending and receiving.
 */
public interface ISmartLivePlayerMainContract {

    interface View {
        boolean canOperateView();

        void onCreateChatFragment(Bundle savedInstanceState, boolean sEnable, boolean rEnable);
    }

    interface Presenter {
        void rbacChatFragment(Bundle savedInstanceState);

        void destroy();
    }
}
