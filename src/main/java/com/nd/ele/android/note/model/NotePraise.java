/*
 * Jackson model for the reply to a praise or cancel-praise request; only note_id is mapped and any
 * other fields are ignored.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 对一条笔记的点赞
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotePraise implements Serializable {

    @JsonProperty("note_id")
    private String mNoteId;

    public String getNoteId() {
        return mNoteId;
    }
}
