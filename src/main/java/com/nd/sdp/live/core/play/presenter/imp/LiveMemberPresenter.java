/*
 * Fetches the number of members watching a broadcast over REST and pushes it to the view.
 * requestRoomMemberAccount fetches once and reports success or failure with the caller's debug
 * flag. startRoomMemberAccountPolling keeps fetching on a fixed interval and reports only
 * successes. Both use count(), and each keeps its subscription so that destroy can stop it.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.play.presenter.ILiveMemberContract;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * How many watch a live: {live}/broadcasts/{bid}/members/count ({"count":..}), asked once and then every 30 seconds.
 */
public class LiveMemberPresenter implements ILiveMemberContract.Presenter {

    private static final long POLL_SECONDS = 30;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MemberCount {
        /**
         * The only field read from the response; other keys are ignored, and a missing count
         * leaves 0.
         */
        public int count;
    }

    private final ILiveMemberContract.View mView;
    private Subscription mRequest;
    private Subscription mPolling;

    public LiveMemberPresenter(Context context, ILiveMemberContract.View view) {
        mView = view;
    }

    /**
     * Deferred: the GET runs only when the returned Observable is subscribed, and runs again on
     * each subscription.
     */
    private static Observable<MemberCount> count(final String bid) {
        return Observable.fromCallable(new Callable<MemberCount>() {
            @Override
            public MemberCount call() throws Exception {
                return new ClientResource(SmartLiveEnvironment.LIVE_HOST + "/broadcasts/" + bid + "/members/count").get(MemberCount.class);
            }
        });
    }

    @Override
    public void requestRoomMemberAccount(String bid, final boolean isDebug) {
        // The GET runs on the io scheduler and the view is called on the main thread. For
        // {"count":12} the view gets setChatRoomMemberNum(12) and then
        // refreshChatRoomAccount("12", isDebug, null). On failure it gets a null count with the
        // error wrapped in BaseException, and setChatRoomMemberNum is not called.
        mRequest = count(bid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MemberCount>() {
                    @Override
                    public void call(MemberCount memberCount) {
                        mView.setChatRoomMemberNum(memberCount.count);
                        mView.refreshChatRoomAccount(String.valueOf(memberCount.count), isDebug, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.refreshChatRoomAccount(null, isDebug, new BaseException(throwable));
                    }
                });
    }

    @Override
    public void startRoomMemberAccountPolling(final String bid) {
        // The first tick comes after 30 seconds, not at once. Each tick starts a new count(bid)
        // without subscribeOn, so the request runs on the interval's scheduler, which is
        // computation by default in RxJava 1.
        mPolling = Observable.interval(POLL_SECONDS, POLL_SECONDS, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<MemberCount>>() {
                    @Override
                    public Observable<MemberCount> call(Long tick) {
                        // A failed fetch becomes an empty stream, so that tick reports nothing and
                        // polling continues instead of ending with an error.
                        return count(bid).onErrorResumeNext(Observable.<MemberCount>empty());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MemberCount>() {
                    @Override
                    public void call(MemberCount memberCount) {
                        mView.setChatRoomMemberNum(memberCount.count);
                        mView.refreshChatRoomAccount(String.valueOf(memberCount.count), null);
                    }
                });
    }

    @Override
    public void destroy() {
        if (mRequest != null) {
            mRequest.unsubscribe();
        }
        if (mPolling != null) {
            mPolling.unsubscribe();
        }
    }
}
