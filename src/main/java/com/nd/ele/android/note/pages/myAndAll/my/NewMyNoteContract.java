/*
 * Contract between the my-notes page and its presenter. The presenter fetches the user's info,
 * note count and pages of notes, handles praise, and reports results and errors back through View.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;

/**
 * 我的全部笔记（my_note 页）
 */
public interface NewMyNoteContract {

    interface View {
        void showNetError(Throwable t);

        void showMyNotesNum(int num);

        void showUserInfo(UcUserDisplayFacade info);

        void showMyAllNotes(PageResult<NoteVo> data, boolean replaceOrAdd);

        /**
         * Paging values come from the view, and fetchMyAllNotes takes no arguments.
         */
        int getPageIndex();

        int getPageSize();

        void setViewStatusCompleted();
    }

    /**
     * Also takes the note list items' actions through NoteAdaptor.ItemPresenter.
     */
    interface Presenter extends NoteAdaptor.ItemPresenter {
        void start();

        void fetchUserInfo();

        void fetchMyAllNotes();

        void doPraise(String noteId);

        void cancelPraise(String noteId);
    }
}
