/*
 * Classifies chat room service errors: only a ResourceException with status 403 counts as no
 * permission, and null or any other throwable gives false.
 */
package com.nd.android.im.chatroom_ui.common.errors;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * 聊天室服务的错误分类
 */
public class ChatRoomErrorChecker {
    /**
     * @return 是否为无权限（服务端拒绝，403）
     */
    public static boolean isNoPermissionError(Throwable e) {
        return e instanceof ResourceException && ((ResourceException) e).getStatus() == 403;
    }
}
