/*
 * Supplies the user-info view component through a single static instance: its manager builds a
 * TextView per user that first shows the uid and then, once a background lookup of the user-center
 * record returns on the main thread, the nickname. Rebinding a view to another uid cancels its
 * pending lookup first, so the earlier lookup's result is dropped rather than shown.
 */
package com.nd.sdp.userinfoview.group.di;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户信息控件组件：控件显示用户在用户中心的昵称（取到前显示 uid）
 */
public final class UserInfoGroupDagger {

    public static final UserInfoGroupDagger instance = new UserInfoGroupDagger();

    private final UserInfoGroupCmp mCmp = new UserInfoGroupCmp();

    private UserInfoGroupDagger() {
    }

    public UserInfoGroupCmp getUserInfoGroupCmp() {
        return mCmp;
    }

    public static class UserInfoGroupCmp {

        /**
         * One manager for the whole process, reached through
         * instance.getUserInfoGroupCmp().manager().
         */
        private final IGroupViewManager mManager = new GroupViewManager();

        public IGroupViewManager manager() {
            return mManager;
        }
    }

    private static class GroupView implements IUserInfoGroupView {
        final TextView mName;
        /**
         * The lookup currently bound to this view; replaced on each bind.
         */
        Subscription mSubscription;

        GroupView(Context context) {
            mName = new TextView(context);
        }

        @Override
        public View getView() {
            return mName;
        }
    }

    private static class GroupViewManager implements IGroupViewManager {

        @Override
        public IUserInfoGroupView getGroupView(Context context, String configName, long uid, Map<String, String> params,
                                               int style, Map<String, Object> extras) {
            GroupView view = new GroupView(context);
            // A new view is bound immediately, so its lookup has started before the caller gets
            // it.
            bindGroupView(view, configName, uid, params, style, extras);
            return view;
        }

        @Override
        public void bindGroupView(IUserInfoGroupView view, String configName, final long uid, Map<String, String> params,
                                  int style, Map<String, Object> extras) {
            // Only views built by this manager can be bound; any other IUserInfoGroupView fails
            // this cast.
            final GroupView groupView = (GroupView) view;
            if (groupView.mSubscription != null) {
                groupView.mSubscription.unsubscribe();
            }
            // The uid shows at once and stays if the lookup finds nothing or fails.
            groupView.mName.setText(String.valueOf(uid));
            // getUserById is a blocking request, so it runs on the io scheduler and the text is
            // set on the main thread.
            groupView.mSubscription = Observable.create(new Observable.OnSubscribe<User>() {
                @Override
                public void call(Subscriber<? super User> subscriber) {
                    try {
                        User user = UCManager.getInstance().getUserById(uid, null);
                        // A 404 yields null, and the stream then completes without an item,
                        // leaving the uid.
                        if (user != null) {
                            subscriber.onNext(user);
                        }
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<User>() {
                        @Override
                        public void call(User user) {
                            // A user without a nickname keeps the uid text.
                            if (user.getNickName() != null) {
                                groupView.mName.setText(user.getNickName());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // 取不到时仍显示 uid
                        }
                    });
        }
    }
}
