/*
 * Presenter for the note detail screen. Each call builds one NoteService request and passes it
 * through subscribe. subscribe applies the injected transformer and turns the Rx callbacks into
 * one onResult(data, error) call. The handlers then call the matching View method. The view model
 * supplies only the note id for start and the praise state for doOrCancelPraise. The presenter
 * does not change it, so updating local state from these results is left to the view.
 */
package com.nd.ele.android.note.pages.detail;

import com.nd.ele.android.note.exception.NetworkException;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.service.NoteDataLayer;

import retrofit.RetrofitError;
import rx.Observable;
import rx.Subscriber;

/**
 * 笔记详情的 Presenter：各请求经 mTransformer 切换线程，结果交给 mView
 */
public class NoteDetailPresenter implements NoteDetailContract.Presenter {

    /**
     * Read by start for the note id, and passed in by the view to the praise and excerpt calls.
     */
    private final NoteItemViewModel mViewModel;
    private final NoteDataLayer.NoteService mNoteService;
    /**
     * Raw type, applied with compose to every request; this is why subscribe suppresses unchecked
     * warnings.
     */
    private final Observable.Transformer mTransformer;
    private final NoteDetailContract.View mView;

    public NoteDetailPresenter(NoteItemViewModel viewModel, NoteDataLayer.NoteService noteService,
                               NoteDataLayer.GateWayService gateWayService, Observable.Transformer transformer,
                               NoteDetailContract.View view) {
        mViewModel = viewModel;
        mNoteService = noteService;
        mTransformer = transformer;
        mView = view;
    }

    /**
     * 取已有笔记的详情
     */
    @Override
    public void start() {
        // getNoteId reads the view model's data directly, so that data must be set before start.
        getNoteByNoteId(mViewModel.getNoteId(), false);
    }

    @Override
    public void getNoteByNoteId(String noteId, final boolean isAdd) {
        subscribe(mNoteService.getNote(noteId), new Result<NoteVo>() {
            @Override
            void onResult(NoteVo noteVo, Throwable e) {
                // Unreachable-network errors are wrapped in NetworkException so the view can tell
                // them from server errors; other errors pass through unchanged, and e is null on
                // success.
                mView.showFetchDetailResult(noteVo, isAdd, isNetworkError(e) ? new NetworkException(e) : e);
                // Runs after every fetch outcome, so the view leaves its loading state even on
                // failure.
                mView.setViewStatusCompleted();
            }
        });
    }

    @Override
    public void addNote(NoteForCreate note) {
        // The flag given to SaveResult is what the view later receives as isAdd.
        subscribe(mNoteService.addNote(note), new SaveResult(true));
    }

    @Override
    public void updateNote(String noteId, NoteForUpdate note) {
        subscribe(mNoteService.updateNote(noteId, note), new SaveResult(false));
    }

    @Override
    public void deleteNote(String noteId) {
        subscribe(mNoteService.deleteNote(noteId), new Result<Void>() {
            @Override
            void onResult(Void data, Throwable e) {
                // Success is judged only by the absence of an error.
                mView.showDeleteResult(e == null);
            }
        });
    }

    @Override
    public void report(String noteId) {
        subscribe(mNoteService.report(noteId), new Result<Void>() {
            @Override
            void onResult(Void data, Throwable e) {
                mView.showReportResult(e == null);
            }
        });
    }

    @Override
    public void doOrCancelPraise(NoteItemViewModel note) {
        // The choice uses the local flag as it is now; the flag itself changes only if the view
        // updates it after the result.
        if (note.isIPraised()) {
            subscribe(mNoteService.cancelPraise(note.getNoteId()), new Result<NotePraise>() {
                @Override
                void onResult(NotePraise data, Throwable e) {
                    mView.showCancelPraiseResult(e == null);
                }
            });
        } else {
            subscribe(mNoteService.doPraise(note.getNoteId()), new Result<NotePraise>() {
                @Override
                void onResult(NotePraise data, Throwable e) {
                    mView.showPraiseResult(e == null);
                }
            });
        }
    }

    /**
     * 摘抄还没点赞的笔记时一并点赞
     */
    @Override
    public void doNoteExcerpt(NoteItemViewModel note) {
        // A praise request is sent only when not yet praised, so an already praised note is never
        // unpraised here. The praise and the excerpt are separate requests, each reported through
        // its own view callback.
        if (!note.isIPraised()) {
            doOrCancelPraise(note);
        }
        subscribe(mNoteService.doNoteExcerpt(note.getNoteId()), new Result<Note>() {
            @Override
            void onResult(Note data, Throwable e) {
                mView.showExcerptResult(data);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void subscribe(Observable<T> request, final Result<T> result) {
        // Only onNext and onError produce a result; onCompleted is ignored, so a request that
        // completes without emitting makes no call to onResult.
        request.compose(mTransformer).subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                result.onResult(null, e);
            }

            @Override
            public void onNext(T data) {
                result.onResult(data, null);
            }
        });
    }

    private static boolean isNetworkError(Throwable e) {
        // Only Retrofit's NETWORK kind counts. An HTTP error status or a conversion failure is a
        // different kind and goes to the generic error path.
        return e instanceof RetrofitError && ((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK;
    }

    /**
     * 一次请求的结果：成功时 e 为 null，失败时 data 为 null
     */
    private abstract static class Result<T> {
        abstract void onResult(T data, Throwable e);
    }

    /**
     * 新建或修改的结果；失败时保留编辑框中的内容，网络不可达时另作提示
     */
    private class SaveResult extends Result<Note> {
        /**
         * Fixed when the request is made, so the result is reported as an add or an update to
         * match the call that started it.
         */
        private final boolean mIsAdd;

        SaveResult(boolean isAdd) {
            mIsAdd = isAdd;
        }

        @Override
        void onResult(Note note, Throwable e) {
            if (e == null) {
                mView.showAddOrUpdateResult(note, mIsAdd);
            } else if (isNetworkError(e)) {
                // The network prompt comes first. The failure callback then gets a null message,
                // so no server text is shown, and isResetContent is true.
                mView.showNetError();
                mView.showAddOrUpdateResultFailure(null, true);
            } else {
                // The throwable's message is passed as it is and may be null.
                mView.showAddOrUpdateResultFailure(e.getMessage(), true);
            }
        }
    }
}
