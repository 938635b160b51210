/*
 * Contract for the page listing one notebook's items: the presenter fetches them and hands the
 * list to View, which also supplies the page index and size.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import com.nd.ele.android.note.model.NoteBookVo;

import java.util.List;

/**
 * 一个笔记本中的笔记
 */
public interface BookListContract {

    interface View {
        void showNetError(Throwable t);

        void showMyNoteBooks(List<NoteBookVo> data, boolean replaceOrAdd);

        int getPageIndex();

        int getPageSize();

        void setViewStatusCompleted();
    }

    interface Presenter {
        void start();

        void fetchNoteBooks();
    }
}
