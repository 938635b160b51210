/*
 * Reasons carried by a kick notification, parsed from their text form.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/**
 * 被踢出聊天室的原因（踢出通知的reason）
 */
public enum KickedReason {
    /**
     * 被管理员踢出
     */
    KICKED,
    /**
     * 自己在别处登录了该聊天室
     */
    LOGIN_ELSEWHERE;

    /**
     * @return 原因，未知时为null
     */
    public static KickedReason getReason(String value) {
        // Matches the exact, case-sensitive constant name; null or any other text falls through to
        // null.
        for (KickedReason reason : values()) {
            if (reason.name().equals(value)) {
                return reason;
            }
        }
        return null;
    }
}
