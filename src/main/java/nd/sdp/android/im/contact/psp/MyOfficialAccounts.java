/*
 * Holds the current user's subscribed official accounts in a volatile list that stays null until a
 * load succeeds. sync loads the list from the official account service and reports success or
 * failure to loading-status observers. onSubscribeChanged reloads it on an IO worker and reports
 * the matching account to status observers. clear sets it back to null, so page reads throw
 * PspInitUnFinishException again. Group messages come through a lazily run Observable.
 */
package nd.sdp.android.im.contact.psp;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.PspGroupMsgs;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.exception.PspInitUnFinishException;
import nd.sdp.android.im.contact.psp.observer.IOALoadingStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.EnvironmentConfig;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 当前用户订阅的公众号：SDK启动时从公众号服务同步，同步完成前取列表抛出PspInitUnFinishException
 */
public enum MyOfficialAccounts {
    INSTANCE;

    /**
     * Null means not yet loaded. A successful load replaces the whole reference; the list is never
     * changed in place.
     */
    private volatile List<OfficialAccountDetail> mSubscriptions;

    /**
     * 同步订阅的公众号（工作线程调用），结束时通知同步状态
     */
    public void sync() {
        // Loads and then notifies observers on the calling thread.
        OAObserverManager.getInstance().notifyLoadingStatus(load() ? IOALoadingStatusObserver.STATUS_LOAD_SUCCESS
                : IOALoadingStatusObserver.STATUS_LOAD_FAILED);
    }

    private boolean load() {
        try {
            OfficialAccountWrapper.OfficialAccountList list = OfficialAccountWrapper.getMySubscriptions();
            // A missing body or missing items becomes an empty list, so a successful load always
            // leaves a non-null list.
            mSubscriptions = list == null || list.items == null ? new ArrayList<OfficialAccountDetail>() : list.items;
            return true;
        } catch (ResourceException e) {
            Logger.e("MyOfficialAccounts", "sync fail:" + e.getMessage());
            return false;
        }
    }

    /**
     * 系统通知订阅或退订了会话为conversationId的公众号：在工作线程重新同步订阅列表，再通知公众号状态的观察者
     */
    public void onSubscribeChanged(final String conversationId, final boolean subscribed) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                // The previous list is kept because an unsubscribed account is gone from the
                // reloaded list; for a subscription the new list is searched instead.
                List<OfficialAccountDetail> before = mSubscriptions;
                // On failure no status observer is told, and the worker is released.
                if (!load()) {
                    worker.unsubscribe();
                    return;
                }
                // A null previous list gives nothing to search. Every account whose conversation
                // id matches is reported.
                for (OfficialAccountDetail account : subscribed ? mSubscriptions : before == null
                        ? new ArrayList<OfficialAccountDetail>() : before) {
                    if (conversationId != null && conversationId.equals(account.getConv_id())) {
                        OAObserverManager.getInstance().notifySubscribeChanged(account, subscribed);
                    }
                }
                // Releases the worker after its single task.
                worker.unsubscribe();
            }
        });
    }

    /**
     * SDK停止时清除当前用户的数据
     */
    public void clear() {
        mSubscriptions = null;
    }

    /**
     * @return 订阅列表中从start起至多size个
     */
    public List<OfficialAccountDetail> getSubscribeListByPage(OfficialAccountType type, int start, int size) {
        List<OfficialAccountDetail> list = mSubscriptions;
        if (list == null) {
            throw new PspInitUnFinishException();
        }
        // For example, with 5 items, start 3 and size 10 give items 3 and 4, and a start of 5 or
        // more gives an empty list. A copy is returned, so later reloads do not affect the caller.
        if (start >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(start, Math.min(list.size(), start + size)));
    }

    /**
     * @return 公众号群发消息的一页（订阅时在调用的线程上请求）
     */
    public Observable<PspGroupMsgs> getPspGroupMsgsObservable(final long pspId, final String offset, final int limit) {
        return Observable.create(new Observable.OnSubscribe<PspGroupMsgs>() {
            @Override
            public void call(Subscriber<? super PspGroupMsgs> subscriber) {
                try {
                    // offset and limit go into the query string as given. The request runs on
                    // whichever thread subscribes.
                    ClientResource cr = new ClientResource(EnvironmentConfig.getPspUrl() + "/official_accounts/" + pspId
                            + "/group_msgs?$offset=" + offset + "&$limit=" + limit);
                    ClientResourceTool.addContactHeader(cr);
                    PspGroupMsgs msgs = cr.get(PspGroupMsgs.class);
                    // A missing body becomes an empty page, so subscribers never receive null.
                    subscriber.onNext(msgs == null ? new PspGroupMsgs() : msgs);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
