/*
 * Contract between the page that shows all notes of one target and its presenter. The presenter
 * loads the note pages, the note users' avatars and the total, handles praise and excerpt actions,
 * and reports each result back through View. The presenter also acts as the item presenter for
 * NoteAdaptor rows, and the view supplies the page index and size for each request.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;

/**
 * 一个目标（课程、资源）下的全部笔记
 */
public interface AllNoteContract {

    interface View {
        void showNetError(Throwable t);

        void showAllNotes(PageResult<NoteVo> data, boolean replaceOrAdd);

        void showTotalNum(int num);

        void showUsersAvatar(NoteUserListVo avatarList);

        void showPraise(String noteId);

        void showCancelPraise(String noteId);

        void showExcerpt(String noteId);

        int getPageIndex();

        int getPageSize();

        void setViewStatusCompleted();
    }

    interface Presenter extends NoteAdaptor.ItemPresenter {
        void start();

        void fetchNoteUserListVo();

        void fetchAllNotes();

        void getNewestOrHottestNotes(int orderBy);

        void doPraise(String noteId);

        void cancelPraise(String noteId);
    }
}
