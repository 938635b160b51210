package com.torsavio.chatroom.impl.im.fragment;

import android.view.View;

import com.torsavio.chatroom.impl.im.interfac.IGetAnchorId;

/**
 * The chat room of the entertainment play screen: the live chat, which also knows the anchor (for
 * the VIP barrage items).
 */
public abstract class YLSmartLiveChatFragment extends SmartLiveChatFragment implements IGetAnchorId {

    public abstract String IGetAnchorId();

    @Override
    public String getAnchorId() {
        return IGetAnchorId();
    }

    /**
     * The entertainment chat offers no reward or red envelope of its own.
     */
    @Override
    public void onExtraClick(View v) {
    }

    @Override
    public void onRedpacketClick(View v) {
    }
}
