/*
 * Decides which course resources may be downloaded, and declares the callback a download page uses
 * to ask whether a resource's check box is enabled or checked and to report check changes.
 */
package com.nd.hy.android.platform.course.core.views.download;

import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;

import java.io.Serializable;

/**
 * 课程下载的规则：版权允许下载、有内容 uuid 的视频、文档与全景资源可下载
 */
public class SimpleCourseDownloadPolicy implements Serializable {

    /**
     * 下载页与资源勾选之间的桥
     */
    public interface OnResourceCheckedBridge {
        boolean isCheckBoxEnabled(PlatformResource platformResource);

        boolean isResourceChecked(PlatformResource platformResource);

        void onCheckedChanged(PlatformResource platformResource, boolean checked);
    }

    public boolean isDownloadable(PlatformResource resource) {
        ResourceType type = resource.getType();
        // A null type matches none of the three, so such a resource is never downloadable; the
        // uuid must be non-null but may be empty.
        return resource.isDownloadable() && resource.getUuid() != null
                && (type == ResourceType.VIDEO || type == ResourceType.DOCUMENT || type == ResourceType.PANORAMA);
    }
}
