/*
 * Pairs a note id with an operation type string. The id is fixed at construction; the one-argument
 * constructor leaves the type null until setOperationType sets it.
 */
package com.nd.ele.android.note.model;

/**
 * 用户在页面上对一条笔记做过的操作（点赞、删除、编辑、举报、摘抄）
 */
public class Operation {

    private String mNoteId;
    private String mOperationType;

    public Operation(String noteId) {
        mNoteId = noteId;
    }

    public Operation(String noteId, String operationType) {
        mNoteId = noteId;
        mOperationType = operationType;
    }

    public String getNoteId() {
        return mNoteId;
    }

    public String getOperationType() {
        return mOperationType;
    }

    public void setOperationType(String operationType) {
        mOperationType = operationType;
    }
}
