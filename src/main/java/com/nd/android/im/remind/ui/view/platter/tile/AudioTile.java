/*
 * File tile for an alarm's audio attachment that adds only a typed accessor for its content.
 */
package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentAudio;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

/**
 * 闹钟附带的语音：只读的文件块，点击由系统的播放器打开
 */
public class AudioTile extends FileTile {

    public AudioTile(@NonNull Context pContext, @NonNull IPlatter pContainer, AlarmContentAudio pData) {
        super(pContext, pContainer, pData);
    }

    public AlarmContentAudio getAudioContent() {
        // The cast assumes mData still holds the AlarmContentAudio given to the constructor.
        return (AlarmContentAudio) mData;
    }
}
