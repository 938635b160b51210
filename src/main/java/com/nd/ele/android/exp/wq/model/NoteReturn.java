/*
 * Pairs a note with its wrong question id; WqDetailPresenter.refreshNote shows it only when that
 * id matches its own.
 */
package com.nd.ele.android.exp.wq.model;

/**
 * 笔记页返回的一道错题的笔记
 */
public class NoteReturn {

    private final String mWrongQuestionId;
    private final String mNote;

    public NoteReturn(String wrongQuestionId, String note) {
        mWrongQuestionId = wrongQuestionId;
        mNote = note;
    }

    public String getWrongQuestionId() {
        return mWrongQuestionId;
    }

    public String getNote() {
        return mNote;
    }
}
