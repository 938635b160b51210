/*
 * Process-wide danmaku display switch. The value lives in private SharedPreferences and defaults
 * to shown, and a BehaviorSubject replays the latest value to each new subscriber. Writes must go
 * through notifyDisplayStatusChange so that both stay in step.
 */
package com.torsavio.chatroom.impl.danmaku.manager;

import android.content.Context;
import android.content.SharedPreferences;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 弹幕的显示开关：保存在本机，变化时通知
 */
public class DanmakuManager {
    private static final String PREFS = "smart_live_danmaku";
    private static final String KEY_DISPLAY = "display";
    private static DanmakuManager sInstance;

    private final SharedPreferences mPrefs;
    private final BehaviorSubject<Boolean> mDisplayStatus;

    private DanmakuManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Seeded with the stored value, so the first subscriber gets it at once.
        mDisplayStatus = BehaviorSubject.create(getDisplayStatus());
    }

    public static synchronized DanmakuManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the singleton holds no Activity.
            sInstance = new DanmakuManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public boolean getDisplayStatus() {
        return mPrefs.getBoolean(KEY_DISPLAY, true);
    }

    public void notifyDisplayStatusChange(boolean display) {
        // apply writes asynchronously, while observers are told at once.
        mPrefs.edit().putBoolean(KEY_DISPLAY, display).apply();
        mDisplayStatus.onNext(display);
    }

    public Observable<Boolean> getDisplayStatusObservable() {
        return mDisplayStatus.asObservable();
    }
}
