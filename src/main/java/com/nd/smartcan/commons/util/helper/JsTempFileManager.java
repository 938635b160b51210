/*
 * Maps local file paths to random UUIDs for JS in a process-wide singleton, so JS only sees the
 * id. The same path keeps its id for the life of the process, and the map only grows.
 */
package com.nd.smartcan.commons.util.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 交给 js 的本地文件：js 只拿到文件的 uuid
 */
public class JsTempFileManager {
    private static JsTempFileManager sInstance;

    private final Map<String, String> mUuidByPath = new HashMap<String, String>();

    public static synchronized JsTempFileManager instance() {
        if (sInstance == null) {
            sInstance = new JsTempFileManager();
        }
        return sInstance;
    }

    /**
     * @return 文件的 uuid，同一路径总是同一个 uuid
     */
    public synchronized String getUUid(String path) {
        String uuid = mUuidByPath.get(path);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            mUuidByPath.put(path, uuid);
        }
        return uuid;
    }
}
