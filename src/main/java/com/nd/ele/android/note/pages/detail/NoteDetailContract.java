/*
 * Contract between the note detail screen and its presenter. Presenter methods start one request
 * each. Their outcomes come back through the matching View callbacks, mostly as a success flag or
 * a result object that is null on failure.
 */
package com.nd.ele.android.note.pages.detail;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;

/**
 * 笔记详情：新建、查看、编辑、删除、点赞、摘抄、举报
 */
public interface NoteDetailContract {

    interface View {
        /**
         * Called by the presenter when a save fails because the network is unreachable, just
         * before the save-failure callback.
         */
        void showNetError();

        /**
         * @param throwable 取不到笔记的原因，网络不可达时为 NetworkException
         */
        void showFetchDetailResult(NoteVo noteVo, boolean isAdd, Throwable throwable);

        /**
         * @param note 保存后的笔记，失败时为 null
         */
        void showAddOrUpdateResult(Note note, boolean isAdd);

        /**
         * The presenter passes a null errMsg for network failures and the exception's message
         * otherwise, and passes true for isResetContent on both failure paths.
         */
        void showAddOrUpdateResultFailure(String errMsg, boolean isResetContent);

        /**
         * isSuccess is true when the request ended without an error.
         */
        void showDeleteResult(boolean isSuccess);

        void showReportResult(boolean isSuccess);

        void showPraiseResult(boolean isSuccess);

        void showCancelPraiseResult(boolean isSuccess);

        /**
         * @param note 摘抄所得的笔记，失败时为 null
         */
        void showExcerptResult(Note note);

        /**
         * The presenter calls this after each detail fetch, whether it succeeded or failed.
         */
        void setViewStatusCompleted();
    }

    interface Presenter {
        /**
         * In NoteDetailPresenter this fetches the existing note named by the view model's id.
         */
        void start();

        void getNoteByNoteId(String noteId, boolean isAdd);

        void addNote(NoteForCreate note);

        void updateNote(String noteId, NoteForUpdate note);

        void deleteNote(String noteId);

        void report(String noteId);

        /**
         * The view model's current praise flag decides whether a praise or a cancel is sent.
         */
        void doOrCancelPraise(NoteItemViewModel note);

        void doNoteExcerpt(NoteItemViewModel note);
    }
}
