/*
 * Pairs a fixed chat room subject with a mutable selection flag for list display; new wrappers
 * start unselected.
 */
package com.nd.android.im.chatroom_ui.chatRoomEntry;

import com.nd.android.im.chatroom_sdk.sdk.impl.ChatRoomSubject;

/**
 * 聊天室主题及其是否选中
 */
public class ChatRoomSubjectWrapper {
    private final ChatRoomSubject mRoomSubject;
    private boolean mSelected;

    public ChatRoomSubjectWrapper(ChatRoomSubject roomSubject) {
        mRoomSubject = roomSubject;
    }

    public ChatRoomSubject getRoomSubject() {
        return mRoomSubject;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
