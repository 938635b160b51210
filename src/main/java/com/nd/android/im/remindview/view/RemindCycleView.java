/*
 * Form for a reminder's repeat cycle and end time. The constructor adds one radio button per
 * CycleItem, tagged with that item. setData then checks a button by the bean's item, and
 * getCheckedItem reads the item back from the checked button's tag. The end time is picked in a
 * date dialog and stored as the last minute of that day, with 0 meaning no end.
 */
package com.nd.android.im.remindview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.cycleItem.CycleItem;
import com.nd.android.im.remindview.remindItem.cycleItem.ICycleItem;
import com.nd.app.factory.women.voice.R;

import java.util.Calendar;

/**
 * 选重复方式与结束时间（所选日期的最后一分钟，0为不结束）
 */
public class RemindCycleView extends LinearLayout {
    private final RadioGroup mRgCycle;
    private final TextView mTvEndTime;
    /**
     * End time in millis, or 0 or less for no end.
     */
    private long mEndTime;

    public RemindCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.im_remind_view_cycle, this, true);
        mRgCycle = (RadioGroup) findViewById(R.id.im_remind_rg_cycle);
        for (CycleItem item : CycleItem.values()) {
            RadioButton button = new RadioButton(context);
            // Generated ids let the group track which button is checked, and getCheckedItem looks
            // the button up by this id.
            button.setId(View.generateViewId());
            button.setText(item.getNameRes());
            button.setTag(item);
            mRgCycle.addView(button);
        }
        mTvEndTime = (TextView) findViewById(R.id.im_remind_tv_end_time);
        mTvEndTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // With no end time set, the dialog opens on today.
                if (mEndTime > 0) {
                    c.setTimeInMillis(mEndTime);
                }
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar end = Calendar.getInstance();
                        // Month is zero-based in both DatePicker and Calendar, so it passes
                        // straight through. The result is 23:59:00.000 of the chosen day in the
                        // default time zone.
                        end.set(year, month, day, 23, 59, 0);
                        end.set(Calendar.MILLISECOND, 0);
                        setEndTime(end.getTimeInMillis());
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    public void setData(RemindSettingBean bean) {
        // The bean's item must be one of the buttons' CycleItem tags; otherwise findViewWithTag
        // returns null and this call fails.
        mRgCycle.check(mRgCycle.findViewWithTag(bean.getCycleItem()).getId());
        setEndTime(bean.getEndTime());
    }

    private void setEndTime(long endTime) {
        mEndTime = endTime;
        // Shows the formatted end time, or the never-ends text when endTime is 0 or less.
        mTvEndTime.setText(getContext().getString(R.string.im_remind_end_time,
                endTime > 0 ? TimeUtils.getTimeString(endTime) : getContext().getString(R.string.im_remind_end_never)));
    }

    public ICycleItem getCheckedItem() {
        // Needs a checked button. With none, getCheckedRadioButtonId is -1 and no view is found.
        return (ICycleItem) findViewById(mRgCycle.getCheckedRadioButtonId()).getTag();
    }

    public long getEndTime() {
        return mEndTime;
    }
}
