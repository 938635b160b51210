/*
 * Reads the note switches from the config service once per getConfig call and passes them to a
 * callback on the main thread. The request runs on the io scheduler. A failed request is reported
 * with the same defaults as a missing key. The callback always gets exactly one pair from a
 * request that emits once or fails.
 */
package com.nd.ele.android.note.pages.config;

import com.nd.ele.android.note.service.NoteDataLayer;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 配置中心中笔记功能的配置：笔记是否可用、用户的笔记是否限制公开。
 * 取不到配置时按可用、不限制。
 */
public final class ConfigCenterHelper {

    /**
     * Created eagerly when the class loads; it holds no state of its own beyond itself.
     */
    private static final ConfigCenterHelper INSTANCE = new ConfigCenterHelper();

    public interface Callback {
        void onNoteViableAndUserNoteLimit(boolean isViable, boolean isUserNoteLimit);
    }

    private ConfigCenterHelper() {
    }

    public static ConfigCenterHelper INSTANCE() {
        return INSTANCE;
    }

    /**
     * 结果在主线程交给 callback
     */
    public void getConfig(final Callback callback) {
        NoteDataLayer.getInstance().getGateWayService().getNoteConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Boolean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, network or parse, falls back to notes available and user
                        // notes not limited.
                        callback.onNoteViableAndUserNoteLimit(true, false);
                    }

                    @Override
                    public void onNext(Map<String, Boolean> config) {
                        // Only an explicit false disables notes, and only an explicit true limits
                        // them. Example: {} gives (true, false), {"viable": false} gives (false,
                        // false), and {"user_note_limit": true} gives (true, true).
                        callback.onNoteViableAndUserNoteLimit(!Boolean.FALSE.equals(config.get("viable")),
                                Boolean.TRUE.equals(config.get("user_note_limit")));
                    }
                });
    }
}
