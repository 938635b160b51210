/*
 * Audio content: the file fields plus a duration read from JSON, 0 when absent.
 */
package com.nd.android.im.remind.sdk.basicService.data.content;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 语音：文件与时长（毫秒）
 */
public class AlarmContentAudio extends AlarmContentFile {
    @JsonProperty("duration")
    private int mDuration;

    public int getDuration() {
        return mDuration;
    }
}
