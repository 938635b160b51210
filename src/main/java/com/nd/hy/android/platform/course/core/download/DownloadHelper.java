/*
 * Starts and looks up download tasks for course resources. Each resource is matched to its task
 * through a description string that ResourceStatusProvider.description builds from the resource's
 * type and uuid. download asks getDownloadTask about each resource and adds a task through
 * DownloadManager only when no existing task carries that description, so repeated calls do not
 * queue duplicates. checkDownloadFileExist tells whether a finished task's file is still on disk.
 */
package com.nd.hy.android.platform.course.core.download;

import android.support.v4.util.Pair;

import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.content.status.ResourceStatusProvider;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程资源的下载：每个资源一个下载任务（description 为资源的“类型_uuid”）
 */
public final class DownloadHelper {

    private DownloadHelper() {
    }

    /**
     * 下载各资源（已有任务的资源不再下载）
     *
     * @param folder 下载到的文件夹，null 时为应用存储的 downloads
     */
    public static void download(List<Pair<PlatformCourseInfo, PlatformResource>> courseResourcePairs, File folder) {
        for (Pair<PlatformCourseInfo, PlatformResource> pair : courseResourcePairs) {
            PlatformResource resource = pair.second;
            // A one-element key list lets getDownloadTask's lookup serve for a single resource.
            List<Pair<ResourceType, String>> key = new ArrayList<>();
            key.add(new Pair<>(resource.getType(), resource.getUuid()));
            if (getDownloadTask(key).isEmpty()) {
                // The task is named by the resource title and tagged with its description, for
                // example VIDEO_ followed by the uuid, which is the string later lookups match.
                DownloadManager.getInstance().add(resource.getTitle(),
                        ResourceStatusProvider.description(resource.getType(), resource.getUuid()), resource.getUrl(), folder);
            }
        }
    }

    /**
     * @return 这些资源（类型与 uuid）已有的下载任务
     */
    public static List<DownloadTask> getDownloadTask(List<Pair<ResourceType, String>> resourceTypeUuidPairs) {
        List<String> descriptions = new ArrayList<>();
        for (Pair<ResourceType, String> pair : resourceTypeUuidPairs) {
            descriptions.add(ResourceStatusProvider.description(pair.first, pair.second));
        }
        List<DownloadTask> tasks = new ArrayList<>();
        // Scans every task the manager holds, and List.contains is linear, so the cost grows with
        // the number of tasks times the number of requested keys.
        for (DownloadTask task : DownloadManager.getInstance().getDownloadTasks()) {
            if (descriptions.contains(task.getDescription())) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /**
     * @return 下载完的任务的文件还在；未下载完的任务算作在
     */
    public static boolean checkDownloadFileExist(DownloadTask downloadTask) {
        // Tasks not yet completed count as present; a completed task returns false once its file
        // has been deleted.
        return downloadTask.getStatus() != DownloadStatus.STATUS_COMPLETED || downloadTask.getFile().exists();
    }
}
