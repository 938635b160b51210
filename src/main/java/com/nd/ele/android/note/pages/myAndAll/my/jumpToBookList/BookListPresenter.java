/*
 * Presenter for one notebook's items, identified by the notebook id and unit id given at
 * construction. start and fetchNoteBooks both issue one request for the whole list and pass the
 * result to the view. Afterwards they mark the view completed, or show the error instead.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.service.NoteDataLayer;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 笔记本的内容一次取全（不分页）
 */
public class BookListPresenter implements BookListContract.Presenter {

    private final BookListContract.View mView;
    private final Observable.Transformer mTransformer;
    private final NoteDataLayer.GateWayService mGateWayService;
    private final String mNoteBookId;
    private final String mUnitId;

    public BookListPresenter(BookListContract.View view, Observable.Transformer transformer, NoteDataLayer.GateWayService gateWayService,
                             String noteBookId, String unitId) {
        mView = view;
        mTransformer = transformer;
        mGateWayService = gateWayService;
        mNoteBookId = noteBookId;
        mUnitId = unitId;
    }

    @Override
    public void start() {
        fetchNoteBooks();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fetchNoteBooks() {
        // The request takes no page arguments; the index only decides the flag passed to
        // showMyNoteBooks, which is true when the view reports page 0.
        final int pageIndex = mView.getPageIndex();
        // The notebook id goes into the path and the unit id into the unit_id query parameter.
        mGateWayService.getNoteBookItems(mNoteBookId, mUnitId)
                .compose(mTransformer)
                .subscribe(new Subscriber<List<NoteBookVo>>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showNetError(e);
                    }

                    @Override
                    public void onNext(List<NoteBookVo> data) {
                        mView.showMyNoteBooks(data, pageIndex == 0);
                    }
                });
    }
}
