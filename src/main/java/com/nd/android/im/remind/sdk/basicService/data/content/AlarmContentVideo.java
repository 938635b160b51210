package com.nd.android.im.remind.sdk.basicService.data.content;

/**
 * 视频文件
 */
public class AlarmContentVideo extends AlarmContentFile {
}
