/*
 * Looks up a user's display name on a shared background pool and hands it back through a callback
 * on the thread that called load. Each load posts a message to a Handler created on the calling
 * thread, so callbacks run there, and returns the uid as text at once for use as a tag. The lookup
 * can report both cached and server data, so one load may fire the callback twice; blank or
 * missing names never fire it.
 */
package com.nd.android.backpacksystem.helper;

import android.os.Handler;
import android.os.Message;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UserNameLoader {
    public interface FetchNameCallback {
        void afterFetchName(String imageTag,long uid , int dataId);
    }

    private static final int MSG_NAME_FETCHED = 1101;
    private ThreadPoolExecutor executor;// 线程池
    private static UserNameLoader loaderInstance;


    /**
     * Lazily creates the single shared loader; synchronized so concurrent first calls get the same
     * instance.
     */
    public static synchronized UserNameLoader get(){
        if (loaderInstance==null){
            loaderInstance = new UserNameLoader();
        }
        return loaderInstance;
    }
    private UserNameLoader(){
        final BlockingQueue queue  = new LinkedBlockingQueue();// 阻塞队列
        // One core thread, up to five, 10-second idle timeout; with an unbounded queue, new tasks
        // wait in the queue instead of adding threads beyond the core one.
        executor = new ThreadPoolExecutor(1,5,10,TimeUnit.SECONDS,queue);
    }
    public String load(final long uid, final int dataId , final FetchNameCallback imageCallback){
        // The no-argument Handler binds to the calling thread's Looper, so load must be called on
        // a thread that has one.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_NAME_FETCHED) {
                    imageCallback.afterFetchName((String) msg.obj, uid , dataId);
                }
            }
        };

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    User.getUserInfo(uid, "nickname", false, new IDataRetrieveListener<User>() {

                        @Override
                        public void onCacheDataRetrieve(User user, boolean b) {
                            if (user != null) {
                                String name = UserHelper.getUserDisplayName(user);
                                // Names that are null or only whitespace are dropped without
                                // notifying the caller.
                                if (name != null && !"".equals(name.trim()))
                                    handler.sendMessage(handler.obtainMessage(
                                            MSG_NAME_FETCHED, name));
                            }
                        }

                        @Override
                        public void onException(Exception exception) {
                            exception.printStackTrace();
                        }

                        @Override
                        public void onServerDataRetrieve(User user) {
                            if (user != null) {
                                String name = UserHelper.getUserDisplayName(user);
                                if (name != null && !"".equals(name.trim()))
                                    handler.sendMessage(handler.obtainMessage(
                                            MSG_NAME_FETCHED, name));
                            }
                        }

                        @Override
                        public void done() {

                        }

                        @Override
                        public Handler getCallBackLooperHandler() {
                            return null;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return Long.toString(uid);
    }
}
