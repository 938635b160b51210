/*
 * Friend list screen. getFriendNamesObservable fetches the friend list from the IM SDK on an io
 * thread and turns each friend into a name. It also fills friendIds in the same order. The list
 * view shows the names on the main thread, and a tap uses the same position to look up the user id
 * and open a single chat. The subscription is kept so onDestroy can cancel it.
 */
package com.nd.module_im.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.women.voice.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 我的好友：好友的备注名，没有时为其显示名；点击打开与该好友的聊天
 */
public class FriendActivity extends BaseIMCompatActivity {
    /**
     * Cancelled in onDestroy so no result is delivered to a destroyed screen.
     */
    private Subscription mSubscription;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.im_chat_activity_friend, R.string.im_chat_friend);
        final ListView lvFriends = (ListView) findViewById(R.id.lv_friends);
        lvFriends.setEmptyView(findViewById(R.id.tv_empty));
        // Filled by the observable in the same loop that builds the names, so position n of the
        // adapter and index n here refer to the same friend.
        final List<String> friendIds = new ArrayList<>();
        lvFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityUtil.goChatActivity(FriendActivity.this, friendIds.get(position), null, null, false);
            }
        });
        mSubscription = getFriendNamesObservable(friendIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CharSequence>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list stays without an adapter, and the empty view plus a
                        // toast tell the user.
                        findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                        ToastUtils.display(FriendActivity.this, R.string.im_chat_friend_load_fail);
                    }

                    @Override
                    public void onNext(List<CharSequence> names) {
                        lvFriends.setAdapter(new ArrayAdapter<>(FriendActivity.this, android.R.layout.simple_list_item_1, names));
                    }
                });
    }

    /**
     * @param friendIds 不为null时依次放入各好友的用户id
     * @return 订阅时取好友，发出各好友的备注名，没有时为其显示名
     */
    public static Observable<List<CharSequence>> getFriendNamesObservable(final List<String> friendIds) {
        // Emits the SDK friend list once per subscription; anything the SDK call throws becomes
        // onError.
        return Observable.create(new Observable.OnSubscribe<List<Friend>>() {
            @Override
            public void call(Subscriber<? super List<Friend>> subscriber) {
                try {
                    subscriber.onNext(_IMManager.instance.getMyFriends().getFriendList());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<List<Friend>, Observable<List<CharSequence>>>() {
            @Override
            public Observable<List<CharSequence>> call(List<Friend> friends) {
                List<Observable<CharSequence>> names = new ArrayList<>();
                for (Friend friend : friends) {
                    if (friendIds != null) {
                        // The list is appended to and never cleared, so each new subscription adds
                        // every id again.
                        friendIds.add(friend.getUserId());
                    }
                    // The remark name wins when it is non-empty; otherwise the cached display name
                    // is looked up by user id.
                    names.add(TextUtils.isEmpty(friend.getRemarkName())
                            ? ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, friend.getUserId())
                            : Observable.<CharSequence>just(friend.getRemarkName()));
                }
                // concat subscribes to the name streams one at a time, so order matches the friend
                // list, and toList emits only when all have completed; for example, friends A with
                // remark "Mom" and B without one give ["Mom", B's display name].
                return Observable.concat(names).toList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        mSubscription.unsubscribe();
        super.onDestroy();
    }
}
