/*
 * Singleton that owns the per-user IM components and runs their lifecycle. start sets the global
 * variables, opens the user's database, loads conversations, registers the arrived-message and
 * inbox processors, and starts the core operator. It then loads concerns, friends, official
 * accounts and conversation sync on an IO thread. stop halts the core operator, clears the
 * in-memory state, closes the database and resets the current user. start and stop are
 * synchronized against each other, but stop does not cancel the background load.
 */
package nd.sdp.android.im.core;

import android.content.Context;

import com.nd.sdp.im.transportlayer.IMConnection;

import nd.sdp.android.im.contact.friend.MyFriends;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.core.crossprocess.notification.InboxMessagesProcessor;
import nd.sdp.android.im.core.crossprocess.notification.MessageArrivedProcessor;
import nd.sdp.android.im.core.crossprocess.notification.NotifyProcessorFactory;
import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.im.dbAction.DbActionExecutor;
import nd.sdp.android.im.core.im.imCore.CoreOperator;
import nd.sdp.android.im.core.im.messageBurn.MessageBurnerFactory;
import nd.sdp.android.im.core.im.messagePool.UnknownMessagePool;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * IM SDK的实例持有者：登录时以当前用户启动，退出时停止
 */
public enum IMSDKInstanceHolder {
    INSTANCE;

    private final ConversationManager mConversationManager = new ConversationManager();
    private final UnknownMessagePool mUnknownMessagePool = new UnknownMessagePool();
    private final CoreOperator mCoreOperator = new CoreOperator();
    private final MyFriends mMyFriends = new MyFriends();
    private final MyGroups mMyGroups = MyGroups.INSTANCE;
    /**
     * Set to true at the end of start's synchronous part and to false at the end of stop.
     */
    private boolean mIsStarted;

    /**
     * 以登录用户启动SDK：设置全局变量，打开该用户的IM数据库与连接（连接后补齐离线消息），并从服务端取特别关注、同步会话
     *
     * @param context    上下文
     * @param currentUri 当前用户uri
     */
    public synchronized void start(Context context, String currentUri) {
        // Runs first, so the current uri that loadConcerns compares against is set before anything
        // else in start.
        IMSDKGlobalVariable.init(context, currentUri);
        IMDbUtils.createDefaultIM();
        mConversationManager.loadFromDb();
        // Both processors share mCoreOperator and are registered before it is started.
        NotifyProcessorFactory.getInstance().registerProcessor(IMConnection.NOTIFY_MESSAGE_ARRIVED,
                new MessageArrivedProcessor(mCoreOperator));
        NotifyProcessorFactory.getInstance().registerProcessor(IMConnection.NOTIFY_INBOX_MESSAGES,
                new InboxMessagesProcessor(mCoreOperator));
        mCoreOperator.start(context, currentUri);
        mIsStarted = true;
        // The network loads run on an IO thread, so start returns without waiting. They run in
        // sequence. loadConcerns, loadFriends and sync log their failures instead of throwing.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                mMyFriends.loadConcerns();
                mMyFriends.loadFriends();
                MyOfficialAccounts.INSTANCE.sync();
                mConversationManager.synchronize();
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 退出登录时停止SDK
     */
    public synchronized void stop() {
        // The core operator stops first, then in-memory state is cleared, then the database is
        // closed; the current uri is reset last.
        mCoreOperator.stop();
        mConversationManager.clear();
        mUnknownMessagePool.clear();
        mMyGroups.clear();
        mMyFriends.clear();
        MyOfficialAccounts.INSTANCE.clear();
        MessageBurnerFactory.INSTANCE.clear();
        DbActionExecutor.INSTANCE.clear();
        IMDbUtils.close();
        IMSDKGlobalVariable.clear();
        mIsStarted = false;
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    public ConversationManager getConversationManager() {
        return mConversationManager;
    }

    public UnknownMessagePool getUnknownMessagePool() {
        return mUnknownMessagePool;
    }

    public CoreOperator getCoreOperator() {
        return mCoreOperator;
    }

    public MyFriends getMyFriends() {
        return mMyFriends;
    }

    public MyGroups getMyGroups() {
        return mMyGroups;
    }
}
