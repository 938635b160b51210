/*
 * Tracks the countdown of one read-and-burn message. startTiming marks it read and enables
 * counting. Each external call to timing then lowers the remaining seconds by one and publishes
 * the new value to subscribers.
 */
package nd.sdp.android.im.core.im.messageBurn;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 焚烧中的消息：阅读（开始计时）后每次计时减少1秒
 */
public class BurningMessage {
    /**
     * 阅后焚烧的时长（秒）
     */
    public static final int BURN_SECONDS = 10;

    private final SDPMessageImpl mMessage;
    private int mRemainTime = BURN_SECONDS;
    private boolean mIsRead;
    private boolean mIsTiming;
    /**
     * A BehaviorSubject seeded with 10, so a subscriber immediately receives the latest remaining
     * time, even before the first tick.
     */
    private final BehaviorSubject<Integer> mRemainTimeSubject = BehaviorSubject.create(BURN_SECONDS);

    public BurningMessage(SDPMessageImpl message) {
        mMessage = message;
    }

    public SDPMessageImpl getMessage() {
        return mMessage;
    }

    /**
     * @return 是否已开始焚烧
     */
    public boolean isRead() {
        return mIsRead;
    }

    public void startTiming() {
        mIsRead = true;
        mIsTiming = true;
    }

    public void stopTiming() {
        mIsTiming = false;
    }

    /**
     * Counting stops at zero: starting from 10, ten calls while timing reach 0, and later calls
     * publish nothing. stopTiming pauses without resetting the count, and isRead stays true.
     */
    public void timing() {
        if (mIsTiming && mRemainTime > 0) {
            mRemainTime--;
            mRemainTimeSubject.onNext(mRemainTime);
        }
    }

    public int getRemainTime() {
        return mRemainTime;
    }

    public Observable<Integer> getRemainTimeObservable() {
        return mRemainTimeSubject.asObservable();
    }
}
