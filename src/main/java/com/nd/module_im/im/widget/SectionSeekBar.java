/*
 * Stacks a SeekBar above a row of equal-width labels, one per section, so progress steps 0..n-1
 * stand for the n SectionData entries. setData sets the range and the labels, and setSelectedData
 * moves the thumb to the section with a given value. Every progress change, whether from the user
 * or from code, is reported with that section's data until release clears the listener.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分档的拖动条：每档一个名字与值，下面列出各档名字
 */
public class SectionSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * 一档
     */
    public static class SectionData {
        public final String mName;
        public final int mValue;

        public SectionData(String name, int value) {
            mName = name;
            mValue = value;
        }
    }

    public interface OnSelectChangeListener {
        void onSelectChanged(SectionData data);
    }

    private final SeekBar mSeekBar;
    private final LinearLayout mLabels;
    /**
     * Replaced by reference in setData; the caller's list is kept, not copied.
     */
    private List<SectionData> mData = new ArrayList<>();
    private OnSelectChangeListener mListener;

    public SectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(this);
        addView(mSeekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLabels = new LinearLayout(context);
        addView(mLabels, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setData(List<SectionData> data) {
        mData = data;
        // Four sections give max 3, so the steps are 0..3. An empty list gives max 0.
        mSeekBar.setMax(Math.max(data.size() - 1, 0));
        mLabels.removeAllViews();
        for (SectionData section : data) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setText(section.mName);
            // Zero width with weight 1 splits the row equally among the labels, lining each up
            // under a step.
            mLabels.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * 选中值为value的一档
     */
    public void setSelectedData(int value) {
        // The first section with a matching value wins. If nothing matches, the progress is left
        // unchanged.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).mValue == value) {
                mSeekBar.setProgress(i);
                return;
            }
        }
    }

    public void setOnSelectedChangeListener(OnSelectChangeListener listener) {
        mListener = listener;
    }

    /**
     * 界面销毁时不再通知
     */
    public void release() {
        mListener = null;
        // Both links are cut, so no further changes reach this view or the listener.
        mSeekBar.setOnSeekBarChangeListener(null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bound check covers an empty or shorter list, where progress 0 has no section to
        // report.
        if (mListener != null && progress < mData.size()) {
            mListener.onSelectChanged(mData.get(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
