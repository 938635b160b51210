package com.nd.sdp.android.common.timepicker2.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.android.common.timepicker2.config.FunctionType;
import com.nd.sdp.android.common.timepicker2.config.TimePickerConfig;
import com.nd.sdp.android.common.timepicker2.utils.TimeUtil;
import com.nd.sdp.android.common.timepicker2.view.time.BasePickerView;
import com.nd.sdp.android.common.timepicker2.view.time.TimeWheelGroup;

import java.util.Calendar;

/**
 * 时间选择：按时间单位的滚轮；范围选择时开始、结束各一组
 */
public class TimePickerView extends BasePickerView {

    private TimeWheelGroup mStartWheels;
    private TimeWheelGroup mEndWheels;

    public TimePickerView(TimePickerConfig config) {
        super(config);
    }

    @Override
    protected View createContentView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        mStartWheels = new TimeWheelGroup(mConfig, mConfig.timeUnit);
        content.addView(mStartWheels.createView(context, mConfig.startTime));
        if (mConfig.functionType == FunctionType.TIMES_RANGE_PICKER) {
            mEndWheels = new TimeWheelGroup(mConfig, mConfig.timeUnit);
            content.addView(mEndWheels.createView(context, mConfig.endTime));
        }
        return content;
    }

    @Override
    protected void onSubmit() {
        String pattern = TimeWheelGroup.patternOf(mConfig.timeUnit);
        Calendar start = mStartWheels.getSelected(mConfig.startTime);
        Calendar end = null;
        String result = TimeUtil.millis2String(start.getTimeInMillis(), pattern);
        if (mEndWheels != null) {
            end = mEndWheels.getSelected(mConfig.endTime);
            result += " ~ " + TimeUtil.millis2String(end.getTimeInMillis(), pattern);
        }
        if (mConfig.selectTimeListener != null) {
            mConfig.selectTimeListener.onSelectResultTime(start, end, result);
        }
    }
}
