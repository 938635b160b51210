/*
 * Holds one image attachment of an alarm as the content-service dentry id of its source image,
 * mapped to the JSON name "dentry_id".
 */
package com.nd.android.im.remind.sdk.basicService.data.content;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 图片：内容服务上原图的dentry id
 */
public class AlarmContentImage extends BaseAlarmContent {
    @JsonProperty("dentry_id")
    private String mSrcDentryID;

    public String getSrcDentryID() {
        return mSrcDentryID;
    }

    public void setSrcDentryID(String srcDentryID) {
        mSrcDentryID = srcDentryID;
    }
}
