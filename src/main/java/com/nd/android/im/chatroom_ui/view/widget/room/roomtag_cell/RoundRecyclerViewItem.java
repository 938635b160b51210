/*
 * Shows one selectable room subject as a text chip. A tap clears the selection on every subject in
 * the shared list, selects this one, runs the caller's callback, and then opens the room-creation
 * screen for this subject's id.
 */
package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomDetailActivity;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action0;

public class RoundRecyclerViewItem extends LinearLayout implements RoomSubjectCell {

    private TextView roomTypeText;
    public RoundRecyclerViewItem(Context context) {
        super(context);
        initView();
        // Never runs; only keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView() {
        // Inflates the layout into this LinearLayout itself, so the text view can be found on this
        // view.
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_item_room_type, this, true);
        roomTypeText = (TextView) findViewById(R.id.item_room_type_text);
    }

    @Override
    public void bindSubject(final List<ChatRoomSubjectWrapper> subjects, final ChatRoomSubjectWrapper subject, final Action0 callback) {
        // A null subject leaves the view untouched, keeping any text, selection state and listener
        // it already had.
        if (subject != null) {

            roomTypeText.setSelected(subject.isSelected());
            roomTypeText.setText(subject.getRoomSubject().getName());
            roomTypeText.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {

                    // 全部按钮状态置为初始化状态
                    for (ChatRoomSubjectWrapper itrSubject : subjects) {
                        itrSubject.setSelected(false);
                    }

                    // 点击的按钮选中
                    subject.setSelected(true);
                    // The callback runs after the flags are updated, so it sees the new selection
                    // state.
                    callback.call();

                    // 进入创建房间页面
                    CreateRoomDetailActivity.start(getContext(), subject.getRoomSubject().getId());
                }});
        }
    }
}
