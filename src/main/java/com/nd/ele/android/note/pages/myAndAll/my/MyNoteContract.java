/*
 * Contract for the my-notebooks page: the presenter fetches the user's info and notebook pages and
 * reports them, with the summed note count, through View, which supplies the page index and size.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;

/**
 * 我的笔记本
 */
public interface MyNoteContract {

    interface View {
        void showNetError(Throwable e);

        void showMyNotesNum(int num);

        void showUserInfo(UcUserDisplayFacade info);

        void showMyNoteBooks(PageResult<NoteBookVo> data, boolean isFirst);

        int getPageIndex();

        int getPageSize();

        void setViewStatusCompleted();
    }

    interface Presenter {
        void start();

        void fetchMyNoteBooks();
    }
}
