/*
 * Styles the replay chat history list through ChatFragmentAttr, reading the visitor nickname
 * prefix from SmartLiveComConfig on each call.
 */
package com.nd.sdp.live.impl.play.fragment;

import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.impl.im.fragment.SmartReplayChatHistroyFragment;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;

public class LiveRePlayChatHistroyFragment extends SmartReplayChatHistroyFragment {
    public LiveRePlayChatHistroyFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ChatFragmentAttr getChatFragmentAttr() {
        // Uses the same attributes as the live chat fragment, except that names use color3 and
        // message text uses the platform black instead of color7 for both.
        return new ChatFragmentAttr.Builder()
                .serverStatusBgColorRes(android.R.color.transparent)
                .serverStatusTextColorRes(R.color.color4)
                .emptyLayoutBgRes(R.drawable.ndl_live_play_background)
                .emptyLayoutIconRes(R.drawable.ndl_details_icon_welcome)
                .emptyLayoutTipColorRes(R.color.hawking_live_chat_empty_tip_text)
                .listNameTextColorRes(R.color.color3)
                .listMsgTextColorRes(android.R.color.black)
                .listMsgSecondTextColorRes(R.color.color13)
                .nickNamePrefix(SmartLiveComConfig.getsSmartLiveVisitorNicknamePrefix())
                .build();
    }
}
