/*
 * Returns the content-service upload tasks registered under a given upload session string.
 */
package com.nd.ele.android.measure.problem.photo;

import com.nd.hy.android.cs.wrap.CsWrapperManager;
import com.nd.hy.android.cs.wrap.model.UploadTask;

import java.util.List;

/**
 * 作答图片的上传任务
 */
public final class CsUploadPhoto {

    private CsUploadPhoto() {
    }

    public static List<UploadTask> getUploadTask(String uploadSession) {
        return CsWrapperManager.getUploadTasks(uploadSession);
    }
}
