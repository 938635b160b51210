/*
 * Keeps a process-wide cache of download statuses as an enum singleton, using two maps:
 * description to status, and task id to description. Statuses can be looked up by resource type
 * and uuid, or by task id, which first goes through the id map. Every access is synchronized on
 * the single instance.
 */
package com.nd.hy.android.platform.course.core.views.content.status;

import com.nd.hy.android.platform.course.core.model.ResourceType;

import java.util.HashMap;
import java.util.Map;

/**
 * 各资源的下载状态：按资源（类型与 uuid，即下载任务的 description “类型_uuid”）记，并记着下载任务 id 对应的资源
 */
public enum ResourceStatusProvider {
    INSTANCE;

    private final Map<String, ResDownloadStatus> mStatuses = new HashMap<>();
    private final Map<Long, String> mDescriptions = new HashMap<>();

    /**
     * @return 资源的下载任务的 description
     */
    public static String description(ResourceType type, String uuid) {
        // Uses the enum name, so a VIDEO resource with uuid abc gives VIDEO_abc, and a null type
        // gives null_abc.
        return type + "_" + uuid;
    }

    public synchronized void clearAll() {
        mStatuses.clear();
        mDescriptions.clear();
    }

    public synchronized boolean containsDownloadStatus(ResourceType type, String uuid) {
        return mStatuses.containsKey(description(type, uuid));
    }

    public synchronized void putEmptyDownloadStatus(ResourceType type, String uuid) {
        // Marks a resource as known but not downloading: containsDownloadStatus then returns true,
        // while getDownloadStatus gives a status whose state is null.
        mStatuses.put(description(type, uuid), new ResDownloadStatus(null, 0, 0));
    }

    public synchronized void putDownloadStatus(long taskId, String description, ResDownloadStatus status) {
        mDescriptions.put(taskId, description);
        mStatuses.put(description, status);
    }

    public synchronized void removeDownloadStatus(long taskId, String description) {
        mDescriptions.remove(taskId);
        mStatuses.remove(description);
    }

    public synchronized ResDownloadStatus getDownloadStatus(long taskId) {
        String description = mDescriptions.get(taskId);
        // An unknown task id yields null without consulting mStatuses.
        return description == null ? null : mStatuses.get(description);
    }

    public synchronized ResDownloadStatus getDownloadStatus(ResourceType type, String uuid) {
        return mStatuses.get(description(type, uuid));
    }

    public synchronized String getDescription(long taskId) {
        return mDescriptions.get(taskId);
    }
}
