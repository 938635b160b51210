/*
 * Drives the my-notes screen. On start it asks the gateway service for the current user's info and
 * for one page of the user's notes, and passes results, errors and completion back to the view.
 * Praise toggles and excerpts change a note item's local state at once, then send the matching
 * request through the note service. Each request goes through the injected transformer before it
 * is subscribed. The view supplies the page index and page size, and the presenter tells it
 * whether a page replaces the list or extends it.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import android.content.Context;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.hy.android.commons.bus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * 新版我的笔记Presenter
 */

public class NewMyNotePresenter implements NewMyNoteContract.Presenter {

    private Context mContext;
    private NoteDataLayer.NoteService mNoteService;
    /**
     * Applied with compose to every observable in this presenter before it is subscribed.
     */
    private Observable.Transformer mTransformer;//Rx切合器
    private NewMyNoteContract.View mView;
    private NoteDataLayer.GateWayService mGateWayService;

    public NewMyNotePresenter(Context context, NewMyNoteContract.View view, Observable.Transformer transformer, NoteDataLayer.GateWayService gateWayService, NoteDataLayer.NoteService noteService) {
        mContext = context;
        mView = view;
        mTransformer = transformer;
        mGateWayService = gateWayService;
        mNoteService = noteService;
    }

    @Override
    public void fetchUserInfo() {
        mGateWayService.getCurrentUserInfo()
                .compose(mTransformer)
                .subscribe(new Subscriber<UcUserDisplayFacade>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setViewStatusCompleted();
                        mView.showNetError(e);
                    }

                    @Override
                    public void onNext(UcUserDisplayFacade info) {
                        mView.showUserInfo(info);
                    }
                });
    }

    @Override
    public void fetchMyAllNotes() {
        // Read once and kept final so that onNext, when the response arrives, still knows whether
        // this request was for the first page.
        final int pageIndex = mView.getPageIndex();
        int pageSize = mView.getPageSize();
        mGateWayService.getMyAllNotes(pageIndex, pageSize)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showNetError(e);
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> data) {
                        // Index 0 is the first page, which replaces the list; any later index
                        // appends. The data is passed on even when it is null.
                        mView.showMyAllNotes(data, pageIndex == 0);
                        // A null page counts as zero notes, so an empty response shows 0.
                        int num = data == null ? 0 : data.getCount();
                        mView.showMyNotesNum(num);
                    }
                });
    }

    @Override
    public void start() {
        // The two requests run independently. Either one finishing calls setViewStatusCompleted,
        // so the view may end its refresh state before the other request returns.
        fetchUserInfo();
        fetchMyAllNotes();
    }

    @Override
    public void doOrCancelPraise(final NoteItemViewModel data, TextView praiseImgView) {
        // Nothing happens for a null item, or when CommonUtil.needLogin reports that login is
        // needed.
        if (data != null && !CommonUtil.needLogin(mContext)) {
            // The branch uses the state before the toggle below. A praised item is un-praised;
            // otherwise it is praised and animated. The cancel success event and tracking calls
            // are posted right away, not when the request returns.
            if (data.isIPraised()) {
                cancelPraise(data.getNoteId());
                EventBus.postEvent("event_note_mine_cancel_praise_success");
                BuryPointUtils.cancelPraiseSuccess(mContext);
                CloudAltasManager.homepageCancellikeClick();
            } else {
                startAnimation(praiseImgView);
                doPraise(data.getNoteId());
                EventBus.postEvent("event_note_mine_praise_success");
            }
            // Flips the item's praise flag and count immediately, before either request answers.
            data.switchIPraisedAndUpdateNum();

            //延时发送笔记变更事件
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(data.getData())
                            .setType("ele_note_cmp.edit_note"));
                }
            }, 500);
        }
    }

    @Override
    public void doPraise(String noteId) {
        // Praise request. Tracking fires only when a non-null result arrives, and completion also
        // ends the view's refresh state.
        mNoteService.doPraise(noteId)
                .compose(mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //fail
                    }

                    @Override
                    public void onNext(NotePraise data) {
                        if (data != null) {
                            BuryPointUtils.praiseSuccess(mContext);
                            CloudAltasManager.homepageLikeClick();
                        }
                    }
                });
    }

    @Override
    public void cancelPraise(String noteId) {
        // Cancel request whose result and errors are both ignored. Tracking for the cancel is done
        // by the caller before the request is sent.
        mNoteService.cancelPraise(noteId).compose(mTransformer).subscribe(new Subscriber<NotePraise>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                //fail
            }

            @Override
            public void onNext(NotePraise data) {
            }
        });
    }

    @Override
    public void doNoteExcerpt(final NoteItemViewModel note) {
        // Acts only on a note that is not yet excerpted and only when login isn't needed.
        // getData() is dereferenced here, so it must not be null.
        if (note != null && note.getData().getiExcerpted() == false && !CommonUtil.needLogin(mContext)) {
            // Excerpting a note the user hasn't praised also sends a praise request, but the
            // item's local praise flag is not switched here.
            if (note.getData().getiPraised() == false) {
                doPraise(note.getNoteId());
            }
            // The local state and the change event are updated before the excerpt request. A
            // failure switches the state back and posts the change event again.
            note.switchIExceptedAndUpdateUI();
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(note.getData())
                    .setType("ele_note_cmp.edit_note"));
            mNoteService.doNoteExcerpt(note.getNoteId()).compose(mTransformer).subscribe(new Subscriber<Note>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    //fail
                    note.switchIExceptedAndUpdateUI();
                    EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(note.getData())
                            .setType("ele_note_cmp.edit_note"));
                }

                @Override
                public void onNext(final Note data) {
                    // Excerpt tracking runs only for a non-null result.
                    if (data != null) {
                        BuryPointUtils.excerptSuccess(mContext);
                        CloudAltasManager.allNotesExcerptClick();
                    }
                }
            });
        }
    }

    /**
     * 启动点赞动画
     *
     * @param praiseImgView 点赞图标
     */
    private void startAnimation(TextView praiseImgView) {
        // Skipped when no view is given. The animation resource is loaded again on each call.
        if (praiseImgView != null) {
            praiseImgView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ele_note_praise_anim));
        }
    }
}
