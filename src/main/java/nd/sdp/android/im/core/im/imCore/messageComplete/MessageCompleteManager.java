/*
 * Fills gaps in the locally stored inbox messages after a login. The login time and the starting
 * inbox id arrive on two BehaviorSubjects, which are zipped; once both have a value,
 * startCompleteMessages either requests a first batch or searches the cached inbox rows for the
 * first gap. continueCompleteMessages takes the next start id and a message time, then either
 * requests another batch or ends completion. Ending saves the highest stored inbox id, but only
 * when the unknown message pool is empty, and switches the connection status from RECEIVING to
 * CONNECT. mInboxItems and mIsCompleteFinished are shared across these calls.
 */
package nd.sdp.android.im.core.im.imCore.messageComplete;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 消息补齐管理
 */
public enum MessageCompleteManager {
    INSTANCE;

    private static final String TAG = "MessageCompleteManager";

    /**
     * 每次请求条数
     */
    private static final int COUNT_PER_REQUEST = 20;
    /**
     * 拉取消息的最大时间范围,如果该时间在此范围之外,只拉取最新的消息
     */
    private static final long MAX_COMPLETE_DURATION = 2L * 24 * 60 * 60;
    /**
     * 每次最多拉取消息数量
     */
    private static final int MAX_REQUEST_COUNT = 100;
    /**
     * 已经补齐的maxInboxId
     */
    private static final String KEY_LAST_MAX_INBOX_ID = "maxInboxIdLastTime";
    /**
     * Inbox rows read from the database from (login time minus MAX_COMPLETE_DURATION) on. The gap
     * search expects them in descending inbox id order. It stays null until a start or continue
     * call loads it.
     */
    private List<InboxItem> mInboxItems;
    /**
     * Holds false from the start of a completion run, or from pendingComplete, until
     * notifyCompleteFinished.
     */
    private boolean mIsCompleteFinished = true;
    /**
     * 以下为设置补齐信息的发射源,需zip后再触发补齐过程
     * - 登录时间
     * - 消息id
     */
    private BehaviorSubject<Void> mLoginTimeSubject;
    /**
     * zip pairs values by position, so after the first pair a second run needs a new value from
     * both subjects.
     */
    private BehaviorSubject<Long> mStartInboxIdSubject;
    /**
     * Start of the completion window and the reference for isMsgTimeExceeded. It stays 0 until a
     * positive time is set.
     */
    private long mLoginTime;
    private Subscription mSubscription;

    /**
     * Both subjects must exist before initSubscription subscribes to them.
     */
    MessageCompleteManager() {
        mLoginTimeSubject = BehaviorSubject.create();
        mStartInboxIdSubject = BehaviorSubject.create();
        initSubscription();
    }

    public void setLoginTime(long time) {
        Log.d(TAG, "setLoginTime:" + time);
        // Non-positive times are dropped, so the zip does not fire and no completion run starts.
        if (time > 0) {
            mLoginTime = time;
            // Only the signal matters here; the value itself is read later from mLoginTime.
            mLoginTimeSubject.onNext(null);
        }
    }

    public void setStartInboxId(long startInboxId) {
        Log.d(TAG, "setStartInboxId:" + startInboxId);
        mStartInboxIdSubject.onNext(startInboxId);
    }

    public void initSubscription() {
        // Drops any earlier pipeline so that one value pair cannot start two completion runs.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        Log.d(TAG, "initSubscription");
        // A new subscription at once receives the latest value of each BehaviorSubject, so calling
        // this again after both were set starts a run right away. subscribeOn moves only the
        // subscription, including that replay, onto the io scheduler. Later values run on the
        // thread that calls the setter.
        mSubscription = Observable.zip(mStartInboxIdSubject, mLoginTimeSubject, new Func2<Long, Void, Long>() {
            @Override
            public Long call(Long startId, Void aVoid) {
                Log.d(TAG, "observable start:" + startId);
                return startId;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Long startId) {
                startCompleteMessages(startId);
                onCompleted();
            }
        });
    }

    /**
     * 拉取消息,填充消息池,辅助判断消息去重和消息合并
     *
     * @param startInboxId 开始消息id
     */
    private void startCompleteMessages(long startInboxId) {
        // Set before any branch, so isCompleteFinished reports false while a request is in flight.
        mIsCompleteFinished = false;
        Log.d(TAG, "pending startCompleteMessages:" + startInboxId);
        // An id below 1 ends completion at once without saving an inbox id.
        if (startInboxId < 1) {
            notifyCompleteFinished();
        } else {
            mInboxItems = initInboxItems();
            // No rows in the window: the first 20 messages are requested from the start id, and
            // whether to go on is decided in continueCompleteMessages.
            if (ArrayUtils.isEmpty(mInboxItems)) {
                _IMManager.instance.getCoreOperator().getInboxMessage(startInboxId, COUNT_PER_REQUEST);
            } else if (isInboxIdAlreadyCompleted(startInboxId)) {
                deleteExpiredData();
            } else {
                // Passes start + 1 so that the first expected id is startInboxId itself. For
                // example, 500 becomes 501 and the expected id is 500.
                long[] data = getFirstDiscontinuousInbox(startInboxId + 1);
                long firstInboxId = data[0];
                // 0 means the stored run reaches past the time window, so nothing more is fetched.
                if (firstInboxId == 0) {
                    deleteExpiredData();
                } else {
                    Log.d(TAG, "startCompleteMessages:" + firstInboxId + ",count=" + data[1]);
                    _IMManager.instance.getCoreOperator().getInboxMessage(firstInboxId, (int) data[1]);
                }
            }
        }
    }

    /**
     * 获取库中登录时间前最大补齐时长之后的信箱记录
     *
     * @return 信箱记录列表
     */
    private List<InboxItem> initInboxItems() {
        long startTime = mLoginTime - MAX_COMPLETE_DURATION;
        return InboxDbOperator.getItemsAfter(startTime);
    }

    /**
     * 获取缓存中的第一个不连续的inbox,
     * <p>
     * 策略：从起点开始依次对比inboxId,每次期望值减一,直到找到第一个空洞,找到空洞则返回空洞起点及需拉取的数量(最多MAX_REQUEST_COUNT条);
     * 如果没有空洞且最后一条连续消息的时间已超出补齐范围,则返回inboxId为0表示无需继续补齐,否则从连续段之后拉取COUNT_PER_REQUEST条</br>
     *
     * @param pStartInboxId 要查询的库 inbox 的起点
     * @return long[inboxId][count]
     */
    private long[] getFirstDiscontinuousInbox(long pStartInboxId) {
        long[] data = new long[2];
        long expectedInboxId = pStartInboxId - 1;
        List<InboxItem> usefulItems = getUsefulItemsFromCache(pStartInboxId);
        if (!ArrayUtils.isEmpty(usefulItems)) {
            long expectedTime = 0;
            // Example: start 501, items 500, 499, 495. 500 and 499 match, so the expected id drops
            // to 498; 495 does not match, and the result is {498, 3}.
            for (InboxItem item : usefulItems) {
                if (item.getInboxId() == expectedInboxId) {
                    --expectedInboxId;
                    expectedTime = item.getMsgTime();
                } else {
                    // Keeps only the rows below the start so that later searches skip the ones
                    // already passed.
                    mInboxItems = usefulItems;
                    data[0] = expectedInboxId;
                    data[1] = expectedInboxId - item.getInboxId();
                    if (data[1] > MAX_REQUEST_COUNT) {
                        data[1] = MAX_REQUEST_COUNT;
                    }
                    return data;
                }
            }
            // Reached only when every row matched. If the oldest matched row is outside the
            // window, 0 ends completion; otherwise 20 more are fetched just below the run.
            if (expectedTime > 0 && isMsgTimeExceeded(expectedTime)) {
                data[0] = 0;
            } else {
                data[0] = expectedInboxId;
                data[1] = COUNT_PER_REQUEST;
            }
        } else {
            // With no cached rows below the start, 20 messages are fetched from start − 1.
            data[0] = expectedInboxId;
            data[1] = COUNT_PER_REQUEST;
        }
        return data;
    }

    /**
     * Returns a new list holding every row from the first one with an id below pStartInboxId to
     * the end. This relies on descending order, and the list is empty when the cache is empty or
     * no row qualifies.
     */
    private List<InboxItem> getUsefulItemsFromCache(long pStartInboxId) {
        ArrayList<InboxItem> result = new ArrayList<InboxItem>();
        if (!ArrayUtils.isEmpty(mInboxItems)) {
            int size = mInboxItems.size();
            for (int i = 0; i < size; i++) {
                InboxItem item = mInboxItems.get(i);
                if (item.getInboxId() < pStartInboxId) {
                    result.addAll(mInboxItems.subList(i, mInboxItems.size()));
                    break;
                }
            }
        }
        return result;
    }

    private boolean isMsgTimeExceeded(long msgTime) {
        long timePassed = mLoginTime - msgTime;
        Log.d(TAG, "timePassed:" + timePassed);
        // Example: login 1,000,000 and message 827,000 give a gap of 173,000, which is at least
        // 172,800, so the result is true.
        return timePassed >= MAX_COMPLETE_DURATION;
    }

    /**
     * 拉取完第一批消息后依照此继续拉走所有消息
     *
     * @return 补齐是否已经结束
     */
    public boolean continueCompleteMessages(long pStartInboxId, long time) {
        // Stays true unless another batch is requested below.
        boolean finished = true;
        Log.d(TAG, "pending continueCompleteMessages:" + pStartInboxId + ",time:" + time);
        // Without a loaded cache, loads it, marks completion pending and reports RECEIVING before
        // checking the id.
        if (mInboxItems == null) {
            mInboxItems = initInboxItems();
            mIsCompleteFinished = false;
            Log.d(TAG, "continueCompleteMessages but inbox items is null");
            IMConnectionStatus.RECEIVING.notifyConnectStatus();
        }
        // Long.MAX_VALUE as the start id ends completion.
        if (pStartInboxId == Long.MAX_VALUE) {
            deleteExpiredData();
        } else if (isInboxIdAlreadyCompleted(pStartInboxId)) {
            deleteExpiredData();
        } else if (isMsgTimeExceeded(IMSDKMessageUtils.translateMsgTime(time))) {
            //消息时间超出时间限制,则认为消息补齐结束
            deleteExpiredData();
        } else {
            // Unlike startCompleteMessages, no + 1 is added here, so the first expected id is
            // pStartInboxId − 1.
            long[] data = getFirstDiscontinuousInbox(pStartInboxId);
            long startId = data[0];
            if (startId == 0) {
                deleteExpiredData();
            } else {
                Log.d(TAG, "continueCompleteMessages:" + startId + ",count:" + data[1]);
                _IMManager.instance.getCoreOperator().getInboxMessage(startId, (int) data[1]);
                finished = false;
            }
        }

        return finished;
    }

    /**
     * 保存已补齐的消息id并结束补齐过程
     */
    private void deleteExpiredData() {
        // Saves before notifying, so the id is stored before listeners see CONNECT.
        saveMaxInboxIdThisTime();
        notifyCompleteFinished();
    }

    /**
     * 保存已补齐的消息id
     */
    private void saveMaxInboxIdThisTime() {
        // While unknown messages remain, the old saved id is kept, so the next run does not treat
        // those ids as completed.
        boolean isUnknownMessagePoolEmpty = IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().isEmpty();
        if(!isUnknownMessagePoolEmpty){
            Log.d(TAG, "there is still some unknown messages,saveMaxInboxIdThisTime cancelled");
        } else {
            // The row returned for Long.MAX_VALUE is taken as the highest stored inbox id; with no
            // rows, nothing is saved.
            InboxItem maxInbox = InboxDbOperator.getItemBefore(Long.MAX_VALUE);
            if (maxInbox != null) {
                IMSharedPreferenceUtils.saveLong(KEY_LAST_MAX_INBOX_ID, maxInbox.getInboxId());
            }
        }
    }

    /**
     * 是否已经补齐过此id
     */
    private boolean isInboxIdAlreadyCompleted(long pInboxId) {
        long maxInboxIdLastTime = IMSharedPreferenceUtils.getLong(KEY_LAST_MAX_INBOX_ID);
        // Ids at or below the saved id count as already completed.
        return maxInboxIdLastTime >= pInboxId;
    }

    /**
     * 消息补齐进程是否已经结束
     */
    public boolean isCompleteFinished() {
        return mIsCompleteFinished;
    }

    /**
     * Marks completion pending and reports RECEIVING without requesting any messages.
     */
    public void pendingComplete() {
        mIsCompleteFinished = false;
        IMConnectionStatus.RECEIVING.notifyConnectStatus();
    }

    /**
     * 消息补齐过程结束,可以提供给外层通知事件
     */
    public void notifyCompleteFinished() {
        // Marks completion done, reports CONNECT, then asks the conversation manager to fetch the
        // partners' read cursors in a batch.
        mIsCompleteFinished = true;
        IMConnectionStatus.CONNECT.notifyConnectStatus();
        IMSDKInstanceHolder.INSTANCE.getConversationManager().getPartnerReadCursorBatch();
    }

}
