/*
 * Keeps player configurations in a process-wide map keyed by session id, so a screen given only a
 * session id can look up the full configuration. Both accessors synchronize on the single
 * instance.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 作答核心的配置，按会话 id 存取（页面参数中只带会话 id）
 */
public final class ExpConfigManager {

    private static final ExpConfigManager INSTANCE = new ExpConfigManager();

    private final Map<String, ExpCoreConfig> mCoreConfigs = new HashMap<>();

    private ExpConfigManager() {
    }

    public static ExpConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCoreConfig(ExpCoreConfig coreConfig) {
        // Null configs are ignored; a second config with the same session id replaces the first.
        if (coreConfig != null) {
            mCoreConfigs.put(coreConfig.getSessionId(), coreConfig);
        }
    }

    public synchronized ExpCoreConfig getCoreConfig(String sessionId) {
        // null when no config was stored under that id.
        return mCoreConfigs.get(sessionId);
    }
}
