/*
 * Business analytics events for note actions, each sent through CloudAltasUtils with a count of 1.
 * Most methods send only a fixed event id. myNote adds the entry point under "from", and saveNote
 * adds the content and open values.
 */
package com.nd.ele.android.note.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 笔记的业务埋点
 */
public final class BuryPointUtils {

    private BuryPointUtils() {
    }

    public static void myNote(Context context, String from) {
        Map<String, String> params = new HashMap<>();
        // A null from is still put into the map, as a null value.
        params.put("from", from);
        CloudAltasUtils.onEvent("ele_note_my_note", params);
    }

    public static void allNote(Context context) {
        event("ele_note_all_note");
    }

    public static void openAddNote(Context context) {
        event("ele_note_open_add");
    }

    public static void openEditNote(Context context) {
        event("ele_note_open_edit");
    }

    public static void changeNote(Context context) {
        event("ele_note_change");
    }

    public static void saveNote(Context context, String content, String open) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("open", open);
        CloudAltasUtils.onEvent("ele_note_save", params);
    }

    public static void cancelSaveNote(Context context) {
        event("ele_note_cancel_save");
    }

    public static void deleteClick(Context context) {
        event("ele_note_delete_click");
    }

    public static void deleteNoteSuccess(Context context) {
        event("ele_note_delete_success");
    }

    public static void cancelDeleteNote(Context context) {
        event("ele_note_cancel_delete");
    }

    public static void praiseSuccess(Context context) {
        event("ele_note_praise");
    }

    public static void cancelPraiseSuccess(Context context) {
        event("ele_note_cancel_praise");
    }

    public static void excerptSuccess(Context context) {
        event("ele_note_excerpt");
    }

    public static void goToStudy(Context context) {
        event("ele_note_go_study");
    }

    /**
     * Passes null params, which CloudAltasUtils skips, so these events carry only event_id and
     * count.
     */
    private static void event(String eventId) {
        CloudAltasUtils.onEvent(eventId, null);
    }
}
