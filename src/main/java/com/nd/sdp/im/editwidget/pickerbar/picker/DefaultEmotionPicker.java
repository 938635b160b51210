/*
 * Emotion picker item whose click goes straight to the provider. It starts no screen, so it keeps
 * the default result handling.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.women.voice.R;

/**
 * 表情：点击交给使用者（显示或收起表情面板）
 */
public class DefaultEmotionPicker extends BasePicker {

    public interface EmotionEventProvider {
        void onClickOnEmotionPicker(View v);
    }

    private final EmotionEventProvider mProvider;

    public DefaultEmotionPicker(Activity activity, EmotionEventProvider provider) {
        mProvider = provider;
    }

    @Override
    public int getNameRes() {
        return R.string.editwidget_picker_emotion;
    }

    @Override
    public void onClick(View v) {
        // The provider must be non-null, or the click throws.
        mProvider.onClickOnEmotionPicker(v);
    }
}
