/*
 * Keeps one MessageBurner per conversation id and drives them all with a single tick on the main
 * thread every second. startTimer posts the first tick only if none is pending. Each tick calls
 * timing on every burner and reposts itself while any burner still holds burning messages.
 * Otherwise it marks the timer stopped, so the next startTimer call restarts it.
 */
package nd.sdp.android.im.core.im.messageBurn;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 各会话的焚烧器与焚烧计时器（每秒计时一次，没有焚烧中的消息时停止）
 */
public enum MessageBurnerFactory {
    INSTANCE;

    private static final long TICK_MILLIS = 1000;
    private final ConcurrentHashMap<String, MessageBurner> mBurners = new ConcurrentHashMap<String, MessageBurner>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsTimerRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            boolean hasBurning = false;
            for (MessageBurner burner : mBurners.values()) {
                burner.timing();
                // Every burner is ticked first, and only then is the loop's repost decision made,
                // from whether any burner is still non-empty.
                hasBurning |= !burner.getBurningMessage().isEmpty();
            }
            if (hasBurning) {
                mHandler.postDelayed(this, TICK_MILLIS);
            } else {
                mIsTimerRunning = false;
            }
        }
    };

    public MessageBurner getMessageBurner(String conversationId) {
        // String.valueOf turns a null id into the key "null" instead of failing in
        // ConcurrentHashMap. putIfAbsent followed by get makes concurrent callers share the same
        // burner.
        String key = String.valueOf(conversationId);
        MessageBurner burner = mBurners.get(key);
        if (burner == null) {
            mBurners.putIfAbsent(key, new MessageBurner(key));
            burner = mBurners.get(key);
        }
        return burner;
    }

    /**
     * The flag and the post happen under the lock, so two quick calls schedule only one tick
     * chain.
     */
    public synchronized void startTimer() {
        if (!mIsTimerRunning) {
            mIsTimerRunning = true;
            mHandler.postDelayed(mTick, TICK_MILLIS);
        }
    }

    /**
     * 退出登录时清空
     */
    public void clear() {
        for (MessageBurner burner : mBurners.values()) {
            burner.clear();
        }
        mBurners.clear();
    }
}
