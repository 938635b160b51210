/*
 * Presenter of the my-notebooks page. start shows the current user's info and requests a notebook
 * page, and fetchMyNoteBooks loads whichever page the view reports. The note counts of each page's
 * notebooks are added into mNotesNum, which is reset when a page-0 result arrives. The total
 * therefore covers only the pages loaded since the last first-page load. Every request passes
 * through the injected transformer before it is subscribed.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.service.NoteDataLayer;

import rx.Observable;
import rx.Subscriber;

/**
 * 我的笔记本：用户信息、分页的笔记本，笔记总数为已加载笔记本的笔记数之和
 */
public class MyNotePresenter implements MyNoteContract.Presenter {

    private final MyNoteContract.View mView;
    private final Observable.Transformer mTransformer;
    private final NoteDataLayer.GateWayService mGateWayService;
    /**
     * Running sum of note counts. For example, page 0 with books of 3 and 5 notes gives 8, then
     * page 1 with one book of 2 notes gives 10.
     */
    private int mNotesNum;

    public MyNotePresenter(MyNoteContract.View view, Observable.Transformer transformer, NoteDataLayer.GateWayService gateWayService) {
        mView = view;
        mTransformer = transformer;
        mGateWayService = gateWayService;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void start() {
        mGateWayService.getCurrentUserInfo()
                .compose(mTransformer)
                .subscribe(new Subscriber<UcUserDisplayFacade>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UcUserDisplayFacade info) {
                        mView.showUserInfo(info);
                    }
                });
        // The notebook request starts right after the user-info request without waiting for it, so
        // the two results can arrive in either order.
        fetchMyNoteBooks();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fetchMyNoteBooks() {
        // Captured once, so the callback tests the page that was requested and not whatever index
        // the view reports when the result arrives; defaultIfEmpty(null) below makes an empty
        // response still reach onNext with null, so the view is told about the page and the sum is
        // reset on page 0.
        final int pageIndex = mView.getPageIndex();
        mGateWayService.getMyNoteBooks(pageIndex, mView.getPageSize())
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteBookVo>>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showNetError(e);
                    }

                    @Override
                    public void onNext(PageResult<NoteBookVo> data) {
                        // The reset happens when the result arrives, not before the request, so
                        // the old sum stays on screen until the new first page is in.
                        if (pageIndex == 0) {
                            mNotesNum = 0;
                        }
                        if (data != null && data.getItems() != null) {
                            for (NoteBookVo book : data.getItems()) {
                                mNotesNum += book.getNoteCount();
                            }
                        }
                        mView.showMyNoteBooks(data, pageIndex == 0);
                        mView.showMyNotesNum(mNotesNum);
                    }
                });
    }
}
