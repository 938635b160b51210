/*
 * Presenter for the all-notes tab. It reads the page index and size from the view, requests note
 * pages and a short list of user avatars from the gateway service, and hands the results back to
 * the view. Every request passes through the injected transformer before it is subscribed. The
 * praise and excerpt actions change the item model as soon as the request is issued, not when it
 * answers, and announce the change on the EventBus under "ele_note_cmp.EVENT_NOTE_CHANGE" so other
 * screens can refresh.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import android.content.Context;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.NoteHelper;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.hy.android.commons.bus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class AllNotePresenter implements AllNoteContract.Presenter {

    private Context mContext;
    private AllNoteContract.View mView;
    /**
     * Applied with compose() to every request in this class; it is a raw type, so the result types
     * are unchecked.
     */
    private Observable.Transformer mTransformer;
    private NoteDataLayer.GateWayService mGateWayService;
    private NoteDataLayer.NoteService mNoteService;
    private String mTargetId;
    private String mApiVersion;

    /**
     * How many user avatars are asked for in fetchNoteUserListVo.
     */
    private static final int USER_COUNT = 3;

    public AllNotePresenter(Context mContext, AllNoteContract.View mView, Observable.Transformer mTransformer,
                            NoteDataLayer.GateWayService mGateWayService, NoteDataLayer.NoteService noteService,String targetId, String apiVersion) {
        this.mContext = mContext;
        this.mView = mView;
        this.mGateWayService = mGateWayService;
        this.mNoteService = noteService;
        this.mTransformer = mTransformer;
        this.mTargetId = targetId;
        this.mApiVersion = apiVersion;
    }


    @Override
    public void start() {
        // Loads the current page with ordering 0, then asks for the avatars; the two requests do
        // not depend on each other.
        getNewestOrHottestNotes(0);
        fetchNoteUserListVo();
    }

    @Override
    public void fetchNoteUserListVo() {
        // The API version maps to a course type. "v2" in any letter case gives 2, and anything
        // else gives 1: "V1", an unknown value, or null (equalsIgnoreCase(null) is false).
        int courseType;
        if ("v1".equalsIgnoreCase(mApiVersion))
            courseType = 1;
        else if ("v2".equalsIgnoreCase(mApiVersion))
            courseType = 2;
        else
            courseType = 1;
        mGateWayService.getNoteUserListVo(mTargetId, courseType, USER_COUNT)
                .compose(mTransformer)
                .subscribe(new Subscriber<NoteUserListVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NoteUserListVo noteUserListVos) {
                        mView.showUsersAvatar(noteUserListVos);
                    }
                });
    }

    @Override
    public void fetchAllNotes() {
        String keyword = null;
        // Final because the subscriber reads it later to choose between replacing the list and
        // appending to it.
        final int pageIndex = mView.getPageIndex();
        int pageSize = mView.getPageSize();
        NoteHelper.getObservableSearchNotes(mGateWayService, mApiVersion, mTargetId, keyword, 0, pageIndex, pageSize)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {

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
                    public void onNext(PageResult<NoteVo> data) {
                        // Page 0 is treated as the first page; any other index appends.
                        mView.showAllNotes(data, pageIndex == 0);
                        // Null data, from the defaultIfEmpty above, shows a total of 0.
                        mView.showTotalNum(data != null ? data.getCount() : 0);
                    }
                });
    }

    @Override
    public void getNewestOrHottestNotes(int orderBy) {
        final int pageIndex = mView.getPageIndex();
        int pageSize = mView.getPageSize();
        // Same flow as fetchAllNotes, but the page comes from the helper that takes the orderBy
        // value.
        NoteHelper.getNewestOrHottestNotes(mGateWayService, mApiVersion, mTargetId, orderBy, pageIndex, pageSize)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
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
                    public void onNext(PageResult<NoteVo> data) {
                        mView.showAllNotes(data, pageIndex == 0);
                        mView.showTotalNum(data != null ? data.getCount() : 0);
                    }
                });
    }

    @Override
    public void doOrCancelPraise(final NoteItemViewModel data, TextView tvIPraised) {
        // Does nothing for a null item or when CommonUtil.needLogin reports true.
        if (data != null && !CommonUtil.needLogin(mContext)) {
            if (data.isIPraised()) { // 已点赞，需要取消点赞
                cancelPraise(data.getNoteId());
            } else {
                // The animation plays only when a praise is added, not when one is removed.
                startAnimation(tvIPraised);
                doPraise(data.getNoteId());
            }
            // The praised flag and count are flipped right after the request is issued. Neither
            // praise subscriber's error handler reverts them.
            data.switchIPraisedAndUpdateNum();

            // 延迟500ms后再发送笔记变更通知
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                            new NoteEvent().setNote(data.getData())
                                    .setType("ele_note_cmp.edit_note"));
                }
            }, 500);

        }
    }

    private void startAnimation(TextView tvIPraised) {
        if (tvIPraised != null) {
            tvIPraised.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.ele_note_praise_anim));
        }
    }

    @Override
    public void doPraise(String noteId) {
        mNoteService.doPraise(noteId)
                .compose(mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {
                        // Unlike cancelPraise, this path also clears the view's loading state when
                        // it completes.
                        mView.setViewStatusCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NotePraise data) {
                        // Analytics are recorded only after the service replies.
                        BuryPointUtils.praiseSuccess(mContext);
                        CloudAltasManager.homepageLikeClick();
                    }
                });
    }

    @Override
    public void cancelPraise(String noteId) {
        mNoteService.cancelPraise(noteId).compose(mTransformer)
                .subscribe(new Subscriber<NotePraise>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(NotePraise data) {
                        BuryPointUtils.cancelPraiseSuccess(mContext);
                        CloudAltasManager.homepageCancellikeClick();
                    }
                });
    }

    @Override
    public void doNoteExcerpt(final NoteItemViewModel note) {
        // Acts only on items that are not yet excerpted; getData() must be non-null here.
        if (note != null && !note.getData().getiExcerpted() && !CommonUtil.needLogin(mContext)) {
            // Excerpting a note the user has not praised also sends a praise for it.
            if (!note.getData().getiPraised())// 如果摘抄的笔记还没有点赞，点
            {
                doPraise(note.getNoteId());
            }
            // The item is marked excerpted and broadcast before the request; onError flips it back
            // and broadcasts again so listeners see the restored state.
            note.switchIExceptedAndUpdateUI();
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                    new NoteEvent().setNote(note.getData()).setType("ele_note_cmp.edit_note"));
            mNoteService.doNoteExcerpt(note.getNoteId())
                   .compose(mTransformer)
                   .subscribe(new Subscriber<Note>() {
                       @Override
                       public void onCompleted() {
                       }

                       @Override
                       public void onError(Throwable e) {
                           note.switchIExceptedAndUpdateUI();
                           EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                                   new NoteEvent().setNote(note.getData()).setType("ele_note_cmp.edit_note"));
                       }

                       @Override
                       public void onNext(Note data) {
                           if (data != null) {
                               BuryPointUtils.excerptSuccess(mContext);
                               CloudAltasManager.allNotesExcerptClick();
                               // Combines the returned Note with the item's existing biz data, biz
                               // view and user info, so the excerpt event carries a displayable
                               // NoteVo.
                               NoteVo noteVo = CommonUtil.jointNoteVoByNote(data,
                                       note.getData().getBizData(), note.getData().getBizView(),
                                       note.getData().getUserInfoVo());
                               EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                                       new NoteEvent().setNote(noteVo).setType("ele_note_cmp.edit_excerpt"));
                           }
                       }
                   });
        }
    }
}
