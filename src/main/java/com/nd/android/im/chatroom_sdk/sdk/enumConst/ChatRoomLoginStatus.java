/*
 * States a chat room login passes through, as emitted to login observers.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/**
 * 聊天室的登录状态
 */
public enum ChatRoomLoginStatus {
    LOGINING, SUCCESS, FAIL
}
