/*
 * Resolves a user's display name off the main thread and hands it back through a callback. load
 * returns the uid as text at once and queues an account lookup on the executor of the shared
 * single instance. Each name that the cache or the server yields becomes a message on a Handler
 * built inside load. That Handler's handleMessage calls FetchNameCallback.afterFetchName with the
 * name plus the uid and dataId given to load.
 */
package com.nd.android.u.tast.lottery.util;

import android.os.Handler;
import android.os.Message;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用户姓名加载
 */
public class UserNameLoader {

	private static final int MSG_NAME_FETCHED = 1101;
	private static UserNameLoader loaderInstance;

	private BlockingQueue<Runnable> queue;
	private ThreadPoolExecutor executor;

	public static synchronized UserNameLoader get() {
		if (loaderInstance == null)
			loaderInstance = new UserNameLoader();

		return loaderInstance;
	}

	private UserNameLoader() {
		queue = new LinkedBlockingQueue<Runnable>();
		// The queue is an unbounded LinkedBlockingQueue, so it never reports full and the pool
		// never grows past its one core thread; lookups run one after another, and the maximum of
		// 5 and the 10-second keep-alive only apply to threads above the core.
		executor = new ThreadPoolExecutor(1, 5, 10, TimeUnit.SECONDS, queue);
	}

	public String load(final long uid, final long dataId,
			final FetchNameCallback imageCallback) {

		// The no-argument Handler binds to the Looper of the thread that calls load and throws on
		// a thread without one, so load needs a looper thread and afterFetchName runs on that same
		// thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (message.what == MSG_NAME_FETCHED) {
					imageCallback.afterFetchName((String) message.obj, uid,
							dataId);
				}
			}
		};

		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Both onCacheDataRetrieve and onServerDataRetrieve post a message, so one
					// load can deliver a name up to twice, once from cache and once from the
					// server.
					com.nd.smartcan.accountclient.core.User.getUserInfo(uid,
							"nickname", false,
							new IDataRetrieveListener<com.nd.smartcan.accountclient.core.User>() {

								@Override
								public void onCacheDataRetrieve(
										com.nd.smartcan.accountclient.core.User cacheUser,
										boolean isAcceptable) {
									if (cacheUser != null) {
										String userNickname = UserHelper
												.getUserDisplayName(cacheUser);
										// Null, empty or whitespace-only names post nothing, so
										// the callback is not invoked for them.
										if (userNickname != null
												&& !"".equals(userNickname
														.trim())) {
											handler.sendMessage(handler
													.obtainMessage(
															MSG_NAME_FETCHED,
															userNickname));
										}
									}
								}

								@Override
								public void onServerDataRetrieve(
										com.nd.smartcan.accountclient.core.User user) {
									if (user != null) {
										String userNickname = UserHelper
												.getUserDisplayName(user);
										if (userNickname != null
												&& !"".equals(userNickname
														.trim())) {
											handler.sendMessage(handler
													.obtainMessage(
															MSG_NAME_FETCHED,
															userNickname));
										}
									}
								}

								@Override
								public void done() {

								}

								@Override
								public void onException(Exception ex) {
									ex.printStackTrace();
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
		// 在取数据回来之前先返回uid
		return Long.toString(uid);
	}

	public interface FetchNameCallback {
		public void afterFetchName(String nickName, long uid, long dataId);
	}
}
