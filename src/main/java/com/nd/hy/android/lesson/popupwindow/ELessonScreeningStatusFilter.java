/*
 * Builds a full-width popup from a layout with two option views, each tied to a fixed status
 * value. The status passed at construction only decides which option starts selected. Clicking an
 * option closes the popup first, then reports that option's value to the listener last set, if
 * any.
 */
package com.nd.hy.android.lesson.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

/**
 * 场次的报名状态筛选：全部（-1）或已报名（1），选中的一项高亮；选一项即关闭并通知
 */
public class ELessonScreeningStatusFilter extends PopupWindow {

    private OnStatusChangedListener mOnStatusChangedListener;

    public interface OnStatusChangedListener {
        void onStatusChanged(int status);
    }

    public ELessonScreeningStatusFilter(Context context, int currentStatus) {
        // The final true makes the popup focusable.
        super(LayoutInflater.from(context).inflate(R.layout.e_lesson_popup_screening_status, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.e_lesson_color_bg)));
        bind(R.id.tv_filter_status_all, -1, currentStatus);
        bind(R.id.tv_filter_status_entered, 1, currentStatus);
    }

    private void bind(int viewId, final int status, int currentStatus) {
        TextView option = (TextView) getContentView().findViewById(viewId);
        // Compares values exactly, so a currentStatus other than -1 or 1 leaves both options
        // unselected.
        option.setSelected(status == currentStatus);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback runs. The listener is read at click
                // time, so one set after construction still applies.
                dismiss();
                if (mOnStatusChangedListener != null) {
                    mOnStatusChangedListener.onStatusChanged(status);
                }
            }
        });
    }

    public void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        mOnStatusChangedListener = onStatusChangedListener;
    }
}
