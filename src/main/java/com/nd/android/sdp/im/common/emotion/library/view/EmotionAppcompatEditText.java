/*
 * An AppCompatEditText with only the two-argument constructor, so it is built from layout XML or
 * with explicit attributes.
 */
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 可插入表情的输入框
 */
public class EmotionAppcompatEditText extends AppCompatEditText {
    public EmotionAppcompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
