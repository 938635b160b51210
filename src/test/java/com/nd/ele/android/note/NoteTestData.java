package com.nd.ele.android.note;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.pages.NoteContainerActivity;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Notes as the note service answers them. */
public final class NoteTestData {

    private NoteTestData() {
    }

    /** A note by the user, with more JSON fields (",\"i_praised\":true") appended. */
    public static String note(String id, long userId, String content, String more) {
        return "{\"id\":\"" + id + "\",\"user_id\":" + userId + ",\"content\":\"" + content + "\",\"target_id\":\"t1\""
                + ",\"user_info\":{\"user_id\":" + userId + ",\"display_name\":\"用户" + userId + "\"}" + more + "}";
    }

    /** The note the service answers, as the lists hand it to the detail page. */
    public static NoteVo noteVo(String json) throws IOException {
        return ObjectMapperUtils.getMapperInstance().readValue(json, NoteVo.class);
    }

    /** Opens a note from a list: the note page's Intent with the note. */
    public static NoteContainerActivity openDetail(NoteVo note) {
        return Robolectric.buildActivity(NoteContainerActivity.class,
                NoteContainerActivity.noteDetail(RuntimeEnvironment.getApplication(), note, null, false, false)).setup().get();
    }

    /** Clicks the left (confirming) button of the shown confirm dialog with the tag. */
    public static void confirm(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the cloud stand-in holds something at the path. */
    public static boolean stored(String path) {
        try {
            CloudHost.get(path);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A page of notes n{from}..n{to - 1} by the user, content 笔记{i}. */
    public static String page(int count, int from, int to, long userId) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i < to; i++) {
            items.append(i == from ? "" : ",").append(note("n" + i, userId, "笔记" + i, ""));
        }
        return "{\"count\":" + count + ",\"items\":[" + items + "]}";
    }
}
