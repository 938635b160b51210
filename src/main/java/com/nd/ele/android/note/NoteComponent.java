/*
 * Maps page names from the app factory router to NoteContainerActivity. getPage recognizes four
 * names and returns a wrapper naming that activity, with the page name stored under
 * NoteContainerActivity.PAGE so the one activity can pick the screen. Any other name yields null.
 */
package com.nd.ele.android.note;

import android.content.Context;

import com.nd.ele.android.note.pages.NoteContainerActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 笔记组件 com.nd.sdp.component.ele-note：我的笔记（my_note）、一个目标的笔记（note_list，我的与全部两个页签）、
 * 笔记本（note_book）与笔记（note_detail）都交给 NoteContainerActivity
 */
public class NoteComponent extends ComponentBase {

    public static final String PAGE_MY_NOTE = "my_note";
    public static final String PAGE_NOTE_LIST = "note_list";
    public static final String PAGE_NOTE_BOOK = "note_book";
    public static final String PAGE_NOTE_DETAIL = "note_detail";

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // For example, "note_book" gives a wrapper for NoteContainerActivity with PAGE set to
        // "note_book", while an unknown name such as "note_share" falls through to null.
        if (PAGE_MY_NOTE.equals(pageName) || PAGE_NOTE_LIST.equals(pageName) || PAGE_NOTE_BOOK.equals(pageName)
                || PAGE_NOTE_DETAIL.equals(pageName)) {
            PageWrapper wrapper = new PageWrapper(NoteContainerActivity.class.getName());
            wrapper.setParam(NoteContainerActivity.PAGE, pageName);
            return wrapper;
        }
        return null;
    }
}
