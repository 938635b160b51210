/*
 * Checks that TimePickerBuilder picks its view by display type: an hour-minute range gives a
 * TimePickerView and a date range gives a DatePickerView. On confirm, the listener gets the start
 * time, the end time and a "start ~ end" string. The anonymous listener writes these into
 * single-slot arrays that the assertions read afterwards.
 */
package com.nd.sdp.android.common.timepicker2.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.timepicker2.listener.OnSelectResultListener;
import com.nd.sdp.android.common.timepicker2.view.DatePickerView;
import com.nd.sdp.android.common.timepicker2.view.TimePickerView;
import com.nd.sdp.android.common.timepicker2.view.time.BasePickerView;
import com.nd.sdp.android.common.ui.calendar2.model.CalendarModel;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimePickerBuilderTest {

    /**
     * Arrays are used because the anonymous listener cannot assign to local variables, but it can
     * fill array slots owned by the test.
     */
    private final String[] mResult = new String[1];
    private final Calendar[] mTimes = new Calendar[2];

    private final OnSelectResultListener mListener = new OnSelectResultListener() {
        @Override
        public void onSelectResultTime(Calendar startTime, Calendar endTime, String selectResult) {
            mTimes[0] = startTime;
            mTimes[1] = endTime;
            mResult[0] = selectResult;
        }
    };

    /**
     * Takes a 1-based month and subtracts 1 for Calendar. Seconds are zeroed, but milliseconds
     * keep the current time's value.
     */
    private static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar;
    }

    @Test
    public void timeRangePickerShowsItsWheelsAndGivesTheChosenRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 15-minute step gives 60 / 15 = 4 minute values. The 9:20 start falls to the 15 below
        // it, so the start reads 09:15.
        BasePickerView picker = new TimePickerBuilder(activity)
                .setDisplayType(DisplayType.H_M, true)
                .setTitle("上课时段")
                .setMintueStep(15)
                .setStartTime(at(2024, 3, 5, 9, 20))
                .setEndTime(at(2024, 3, 5, 18, 0))
                .setOnSelectResultListener(mListener)
                .build();
        assertTrue(picker instanceof TimePickerView);
        picker.show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("上课时段", ((TextView) dialog.findViewById(R.id.nd_picker_title)).getText().toString());
        // The content's first child holds two rows, start and end. The minute wheel is the third
        // child of the first row.
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.nd_picker_content)).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        NumberPicker minute = (NumberPicker) ((ViewGroup) rows.getChildAt(0)).getChildAt(2);
        assertEquals("15", minute.getDisplayedValues()[minute.getValue()]);
        assertEquals(4, minute.getDisplayedValues().length);
        dialog.findViewById(R.id.nd_picker_confirm).performClick();

        // The end time 18:00 stays as it is because 0 is a multiple of the step.
        assertEquals("09:15 ~ 18:00", mResult[0]);
        assertEquals(15, mTimes[0].get(Calendar.MINUTE));
        assertEquals(18, mTimes[1].get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void dateRangePickerGivesTheDaysOfItsCalendarModel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarModel model = new CalendarModel(activity);
        model.setRangeMode(true);
        // The later day is added first, and the result is still given earliest first.
        model.addSelect(at(2024, 3, 20, 0, 0));
        model.addSelect(at(2024, 3, 5, 0, 0));
        BasePickerView picker = new TimePickerBuilder(activity)
                .setDisplayType(DisplayType.DATE, true)
                .setCalendarModel(model)
                .setOnSelectResultListener(mListener)
                .build();
        assertTrue(picker instanceof DatePickerView);
        picker.show();
        ShadowDialog.getLatestDialog().findViewById(R.id.nd_picker_confirm).performClick();
        assertEquals("2024-03-05 ~ 2024-03-20", mResult[0]);
    }
}
