/*
 * Serves as the root of the alarm attachment types. Jackson reads the "type" property to pick
 * image, file, audio or video and writes it back on output, and Serializable lets attachment lists
 * travel inside serialized beans.
 */
package com.nd.android.im.remind.sdk.basicService.data.content;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

/**
 * 提醒附带的内容（图片、文件、语音、视频），按type区分
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        // Getter detection is off, so subclasses map only their @JsonProperty fields. Under
        // Jackson's defaults, a type name not listed here fails deserialization.
        @JsonSubTypes.Type(value = AlarmContentImage.class, name = "image"),
        @JsonSubTypes.Type(value = AlarmContentFile.class, name = "file"),
        @JsonSubTypes.Type(value = AlarmContentAudio.class, name = "audio"),
        @JsonSubTypes.Type(value = AlarmContentVideo.class, name = "video")})
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class BaseAlarmContent implements Serializable {
}
