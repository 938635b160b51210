/*
 * Configures a chat fragment for the live room: it asks for the full layout mode, supplies a fixed
 * ChatFragmentAttr style set, and reports as anchor id whatever value was last passed to
 * setAnthorId.
 */
package com.nd.sdp.live.impl.play.fragment;

import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.impl.im.fragment.YLSmartLiveChatFragment;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;

public class EntertainmentLiveChatFragment extends YLSmartLiveChatFragment {

    /**
     * Read back by IGetAnchorId, which therefore returns null until setAnthorId has been called.
     */
    String anthorId;

    public EntertainmentLiveChatFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAnthorId() {
        return anthorId;
    }

    public void setAnthorId(String anthorId) {
        this.anthorId = anthorId;
    }

    @Override
    public MODE getLayoutMode() {
        return MODE.FULL_MODE;
    }

    @Override
    public ChatFragmentAttr getChatFragmentAttr() {
        // A new attribute object is built on every call, and the visitor nickname prefix is read
        // from SmartLiveComConfig at that moment, so a changed prefix appears on the next call.
        return new ChatFragmentAttr.Builder()
                .serverStatusBgColorRes(android.R.color.transparent)
                .serverStatusTextColorRes(R.color.color4)
                .emptyLayoutBgRes(R.drawable.ndl_live_play_background)
                .emptyLayoutIconRes(R.drawable.ndl_details_icon_welcome)
                .emptyLayoutTipColorRes(R.color.hawking_live_chat_empty_tip_text)
                .listNameTextColorRes(R.color.color7)
                .listMsgTextColorRes(R.color.color7)
                .listMsgSecondTextColorRes(R.color.color13)
                .nickNamePrefix(SmartLiveComConfig.getsSmartLiveVisitorNicknamePrefix())
                .build();
    }

    @Override
    public String IGetAnchorId() {
        return getAnthorId();
    }
}
