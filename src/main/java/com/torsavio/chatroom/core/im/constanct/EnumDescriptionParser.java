/*
 * Maps a kicked reason to the string resource shown for it.
 */
package com.torsavio.chatroom.core.im.constanct;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.KickedReason;
import com.nd.app.factory.women.voice.R;

/**
 * 聊天室枚举的文字
 */
public class EnumDescriptionParser {
    /**
     * @return 被踢原因的提示，未知原因为0
     */
    public static int getKickedReasonResBy(KickedReason reason) {
        if (reason == KickedReason.KICKED) {
            return R.string.smart_chat_room_kicked_you;
        }
        if (reason == KickedReason.LOGIN_ELSEWHERE) {
            return R.string.smart_chat_room_kicked_self;
        }
        // Any other reason, null included, gives 0, so callers must check the result before using
        // it as a resource id.
        return 0;
    }
}
