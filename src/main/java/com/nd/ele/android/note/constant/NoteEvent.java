/*
 * Carries a changed note and its change type; both setters return this, so an event can be built
 * in one chain.
 */
package com.nd.ele.android.note.constant;

import com.nd.ele.android.note.model.NoteVo;

/**
 * 笔记变更事件（ele_note_cmp.EVENT_NOTE_CHANGE）的内容：变更的笔记与变更类型
 */
public class NoteEvent {

    private NoteVo mNote;
    private String mType;

    public NoteVo getNote() {
        return mNote;
    }

    public NoteEvent setNote(NoteVo note) {
        mNote = note;
        return this;
    }

    public String getType() {
        return mType;
    }

    public NoteEvent setType(String type) {
        mType = type;
        return this;
    }
}
