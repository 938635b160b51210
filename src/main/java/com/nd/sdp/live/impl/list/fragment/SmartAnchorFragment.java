/*
 * Shows the anchor's name for the uid passed to newInstance. The org lookup runs on an io thread,
 * and the name is written into the name text view on the main thread. The subscription is dropped
 * when the view goes, and any failure falls back to showing the uid itself.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The anchor's page below the player, which the first commit does not hold: the anchor's name from the org.
 */
public class SmartAnchorFragment extends BaseFragment {

    private Subscription mSubscription;

    public static SmartAnchorFragment newInstance(long uid, String sid, int scopeType, boolean living) {
        SmartAnchorFragment fragment = new SmartAnchorFragment();
        Bundle args = new Bundle();
        // Only the uid goes into the arguments; onViewCreated reads it back under the same "uid"
        // key.
        args.putLong("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.live_fragment_anchor;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final long uid = getArguments().getLong("uid");
        mSubscription = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                UserInfo user = Org.getIOrgManager().getUserInfo(uid);
                // No user gives the uid as text; otherwise the nickname is used unless it is null
                // or empty, in which case the real name is used, e.g. uid 42 with nickname ""
                // gives the real name.
                return user == null ? String.valueOf(uid) : user.getNickName() == null || user.getNickName().isEmpty() ? user.getRealName() : user.getNickName();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String name) {
                ((TextView) view.findViewById(R.id.tv_anchor_name)).setText(name);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ((TextView) view.findViewById(R.id.tv_anchor_name)).setText(String.valueOf(uid));
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here keeps a lookup that finishes after the view is gone from writing into
        // a detached view; the null reset makes a second call do nothing.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroyView();
    }
}
