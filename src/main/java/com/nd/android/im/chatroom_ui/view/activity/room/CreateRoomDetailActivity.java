/*
 * Starts the create-room detail screen, passing the chosen subject id in the extra subject_id.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 创建聊天室的详情界面（其界面不在程序中，只有其启动）
 */
public class CreateRoomDetailActivity extends Activity {
    public static final String KEY_SUBJECT_ID = "subject_id";

    /**
     * @param subjectId 所建聊天室的主题
     */
    public static void start(Context context, String subjectId) {
        Intent intent = new Intent(context, CreateRoomDetailActivity.class);
        intent.putExtra(KEY_SUBJECT_ID, subjectId);
        // Android refuses to start an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK, so application or service contexts get it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
