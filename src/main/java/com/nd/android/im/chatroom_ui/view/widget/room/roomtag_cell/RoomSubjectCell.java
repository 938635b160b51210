package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;

import java.util.List;

import rx.functions.Action0;

/**
 * 显示一个聊天室主题的格子
 *
 * @see RoundRecyclerViewItem
 */
public interface RoomSubjectCell {
    /**
     * @param subjects 全部主题
     * @param subject  此格的主题
     * @param callback 选中变化后调用
     */
    void bindSubject(List<ChatRoomSubjectWrapper> subjects, ChatRoomSubjectWrapper subject, Action0 callback);
}
