/*
 * One notebook entry mapped from JSON, with unknown keys ignored. There are no setters, so Jackson
 * fills the annotated private fields directly, and the class only exposes getters.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 笔记本中的一项：下一级笔记本（名称与笔记数），或笔记本中的一条笔记（note）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteBookVo implements Serializable {

    @JsonProperty("id")
    private String mId;

    @JsonProperty("name")
    private String mName;

    @JsonProperty("unit_id")
    private String mUnitId;

    /**
     * Primitive, so a missing note_count reads as 0.
     */
    @JsonProperty("note_count")
    private int mNoteCount;

    /**
     * A nested note, mapped by NoteVo's own rules.
     */
    @JsonProperty("note")
    private NoteVo mNote;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getUnitId() {
        return mUnitId;
    }

    public int getNoteCount() {
        return mNoteCount;
    }

    public NoteVo getNote() {
        return mNote;
    }
}
