package com.nd.module_im.group.activity;

import android.app.Activity;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;

import java.util.ArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发起群聊（入群用高级验证时）：选好成员后建群
 */
public final class CreateGroupJoinActivity {
    private CreateGroupJoinActivity() {
    }

    /**
     * 以选好的成员建群，打开新群的群聊并关闭选择界面
     */
    public static class CreateGroupJoinAction implements SelectMemberActivity.ISelectMemberAction {
        @Override
        public void onMembersSelected(final Activity activity, final ArrayList<String> uris) {
            Observable.create(new Observable.OnSubscribe<Group>() {
                @Override
                public void call(Subscriber<? super Group> subscriber) {
                    try {
                        subscriber.onNext(_IMManager.instance.getMyGroups().createGroup(uris));
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Group>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.display(activity, ExceptionUtils.getDisplayMessage(activity, e));
                        }

                        @Override
                        public void onNext(Group group) {
                            ActivityUtil.goChatActivity(activity, String.valueOf(group.getGid()), group.getConvid(),
                                    group.getGroupName(), true);
                            activity.finish();
                        }
                    });
        }
    }
}
