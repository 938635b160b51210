/*
 * Wraps a DatePickerDialog in a support DialogFragment. The caller sets the starting value and the
 * listener before showing it, and onCreateDialog reads both.
 */
package com.nd.hy.android.enroll.dialogfragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.nd.hy.android.enroll.utils.TimeUtil;

import java.util.Calendar;

/**
 * 报名表日期项的日期选择：从已填的日期（没有时今天）起选，选定的日期以 ISO 8601 交给监听
 */
public class EnrollDateDialogFragment extends DialogFragment {

    public static final String TAG = "EnrollDateDialogFragment";

    private String mValue;
    private OnDateChangeListener mOnDateChangeListener;

    public interface OnDateChangeListener {
        void OnDateChange(String timeStr);
    }

    public void setmValue(String value) {
        mValue = value;
    }

    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        mOnDateChangeListener = onDateChangeListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar date = Calendar.getInstance();
        if (mValue != null) {
            date.setTime(TimeUtil.isoToDate(mValue));
        }
        // The picker opens on the stored date's year, month and day; its time of day is dropped.
        return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the time fields, so the result always ends in T00:00:00 instead
                // of carrying the current time of day.
                picked.clear();
                // Both the picker and Calendar count months from 0, so month is passed through
                // unchanged.
                picked.set(year, month, dayOfMonth);
                if (mOnDateChangeListener != null) {
                    mOnDateChangeListener.OnDateChange(TimeUtil.dateToIso(picked.getTime()));
                }
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }
}
