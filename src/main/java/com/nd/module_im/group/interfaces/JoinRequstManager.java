/*
 * Sends a request to join a group and routes the result to a handler chosen by the result's type.
 * doReqeust runs the SDK joinGroup call on an IO thread. Then, on the main thread, it looks up the
 * processor registered for the result type, attaches the policy from setPolicy if the result
 * carries none, and passes the same context, group id and view to that processor. The view enters
 * its pending state before the call and leaves it on completion or error. The constructor
 * registers handlers for accepted, rejected, pending-approval and need-next-step results, and
 * replaceProcessor can swap any of them.
 */
package com.nd.module_im.group.interfaces;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.group.interfaces.impl.AcceptProcessor;
import com.nd.module_im.group.interfaces.impl.AdminConfirmProcessor;
import com.nd.module_im.group.interfaces.impl.NeedNextProcessor;
import com.nd.module_im.group.interfaces.impl.RejectProcessor;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 此管理器负责加群结果的集中处理。
 * <p>1.请求加群
 * <p>2.调用入群策略，获取加群结果
 * <p>3.根据加群结果选择对应的流程
 *
 */
public class JoinRequstManager {
    /**
     * Maps each result type to its handler, one entry per type; registering a type again replaces
     * the earlier handler.
     */
    private Map<GroupJoinResultType, IJoinResultProcessor> mMap = new HashMap<>();
    /**
     * Holds the running request; it is set back to null once the stream completes or fails.
     */
    private Subscription mRequestSub;
    /**
     * Fallback policy, used only when a join result arrives without a policy of its own.
     */
    private IJoinPolicy mPolicy;



    public interface IView {

        /**
         * 发生错误
         * 根据抛出的异常展示对应ui消息
         */
        void onError(Throwable throwable);

        /**
         * 开启
         */
        void pending();

        /**
         * 结束
         */
        void clearPending();

        /**
         * 是否加群成功后，关闭页面
         */
        boolean isFinishAfterJoinSuccess();
    }

    /**
     * A result type with no entry here is ignored in onNext, so registration must happen before
     * doReqeust is called.
     */
    public JoinRequstManager() {
        // 注册基本流程
        replaceProcessor(GroupJoinResultType.GroupJoinAccepted, new AcceptProcessor());
        replaceProcessor(GroupJoinResultType.GroupJoinRejected, new RejectProcessor());
        replaceProcessor(GroupJoinResultType.GroupJoinPendingApprove, new AdminConfirmProcessor());

        // 注册加群子策略流程
        replaceProcessor(GroupJoinResultType.NeedNextProcess, new NeedNextProcessor());

    }

    /**
     * 设置加群策略
     * 重复加群可用
     * @param policy
     */
    public void setPolicy(IJoinPolicy policy) {
        this.mPolicy = policy;
    }

    /**
     * Context and view are both required; if either is null the method throws before pending()
     * runs, so the view is never left pending. The message goes unchanged to joinGroup, and
     * PasswdJoinRequest uses it to send the entered password.
     */
    public void doReqeust(@NonNull final Context context, final long gid, final String message, @NonNull final IView view) {
        if (context == null || view == null) {
            throw new IllegalArgumentException("contxt or view is null");
        }

        view.pending();
        mRequestSub = Observable.create(new Observable.OnSubscribe<GroupJoinResult>() {
            @Override
            public void call(Subscriber<? super GroupJoinResult> subscriber) {
                try {
                    // Runs on an IO thread because of the subscribeOn below. Any exception from
                    // the SDK call goes to onError, which on the main thread clears pending and
                    // reports the exception to the view.
                    GroupJoinResult result = _IMManager.instance.getMyGroups()
                            .joinGroup(gid, message);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupJoinResult>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted arrives after onNext, so the processor has already run by
                        // the time pending is cleared.
                        mRequestSub = null;
                        view.clearPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRequestSub = null;
                        view.clearPending();
                        view.onError(e);
                    }

                    @Override
                    public void onNext(GroupJoinResult groupJoinResult) {
                        IJoinResultProcessor processor = mMap.get(groupJoinResult.getType());
                        // A result type with no registered processor is dropped without notice;
                        // onCompleted still clears pending.
                        if (processor == null) {
                            return;
                        }

                        // 初始化策略
                        if (groupJoinResult.getPolicy() == null && mPolicy != null) {
                            groupJoinResult.setPolicy(mPolicy);
                        }

                        processor.onResult(context, groupJoinResult, gid, view);
                    }
                });
    }

    /**
     * 替换注册加群结果处理器
     *
     * @param resultType
     * @param processor
     */
    public void replaceProcessor(GroupJoinResultType resultType, IJoinResultProcessor processor) {
        // A later call for the same type overwrites the earlier processor.
        mMap.put(resultType, processor);
    }
}
