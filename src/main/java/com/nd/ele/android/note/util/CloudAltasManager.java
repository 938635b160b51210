/*
 * Page-behaviour analytics events for the note home page, the all-notes list and the editor, sent
 * through CloudAltasUtils. Each method sends its own fixed event id. homepageEnteringLoad and
 * noteEditEnteringLoad attach one value, noteEditSaveClick attaches two, and the rest send an
 * empty parameter map.
 */
package com.nd.ele.android.note.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 笔记页面的行为埋点（云图）
 */
public final class CloudAltasManager {

    private CloudAltasManager() {
    }

    public static void homepageEnteringLoad(String from) {
        event("e101_note_homepage_load", "from", from);
    }

    public static void homepageAllAotesClickandload() {
        event("e101_note_homepage_all_notes", null, null);
    }

    public static void homepageAddNoteClick() {
        event("e101_note_homepage_add_note", null, null);
    }

    public static void homepageEditNoteClick() {
        event("e101_note_homepage_edit_note", null, null);
    }

    public static void homepageLikeClick() {
        event("e101_note_like", null, null);
    }

    public static void homepageCancellikeClick() {
        event("e101_note_cancel_like", null, null);
    }

    public static void homepageGoElearningClickAndLoad() {
        event("e101_note_go_elearning", null, null);
    }

    public static void allNotesExcerptClick() {
        event("e101_note_excerpt", null, null);
    }

    public static void noteEditEnteringLoad(String type) {
        event("e101_note_edit_load", "type", type);
    }

    public static void noteEditReturnClick() {
        event("e101_note_edit_return", null, null);
    }

    public static void noteEditSaveClick(String content, String open) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("open", open);
        // Content and open go into one map so they are recorded on the same event.
        CloudAltasUtils.onEvent("e101_note_edit_save", params);
    }

    public static void noteEditTryDeleteNoteClick() {
        event("e101_note_edit_delete", null, null);
    }

    public static void deleteNoteConfirmClick() {
        event("e101_note_delete_confirm", null, null);
    }

    public static void deleteNoteCancelClick() {
        event("e101_note_delete_cancel", null, null);
    }

    /**
     * A null key sends an empty map rather than null, and a non-null key is stored even when value
     * is null; for example event("x", "from", null) sends the map {from=null}.
     */
    private static void event(String eventId, String key, String value) {
        Map<String, String> params = new HashMap<>();
        if (key != null) {
            params.put(key, value);
        }
        CloudAltasUtils.onEvent(eventId, params);
    }
}
