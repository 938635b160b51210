/*
 * Hands out one CSFileUploadManager per conversation id. The managers live in a process-wide
 * concurrent map, so every caller asking for the same conversation shares one manager.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按会话取文件上传管理
 */
public enum UploadManagerFactory {
    INSTANCE;

    private final ConcurrentHashMap<String, CSFileUploadManager> mManagers = new ConcurrentHashMap<String, CSFileUploadManager>();

    public CSFileUploadManager getUploadManager(String conversationId) {
        // String.valueOf turns a null id into the key "null", since ConcurrentHashMap rejects null
        // keys; the manager itself still gets the raw id.
        String key = String.valueOf(conversationId);
        CSFileUploadManager manager = mManagers.get(key);
        if (manager == null) {
            // putIfAbsent followed by get keeps a single winner when two threads race, and the
            // losing thread's new manager is dropped.
            mManagers.putIfAbsent(key, new CSFileUploadManager(conversationId));
            manager = mManagers.get(key);
        }
        return manager;
    }
}
