/*
 * Edits or shows one reminder as a vertical form. The constructor copies the remind time and
 * reminder list into fields, fills and shows only the requested rows, wires the time picker and
 * the cycle page, and sets editability from whether the reminder has an id. It then records a text
 * snapshot for isChanged. Time and reminders stay local until bindParam writes them back, while
 * onCycleItemSelected writes the cycle into the bean at once. refresh redraws the labels after
 * each change and whenever focus returns.
 */
package com.nd.android.im.remindview.remindItem;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentImage;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remindview.activity.remindActivity.RemindCustomCycleActivity;
import com.nd.android.im.remindview.activity.remindActivity.RemindEditActivity;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.cycleItem.ICycleItem;
import com.nd.android.im.remindview.remindItem.remindImageItem.RemindSettingItem_Image;
import com.nd.android.im.remindview.remindItem.remindMethodItem.CycleSelectListenerProxy;
import com.nd.android.im.remindview.remindItem.remindMethodItem.selectReminder.OnSelectReminderResult;
import com.nd.android.im.remindview.utils.ToastUtils;
import com.nd.app.factory.women.voice.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 提醒的设置项组：内容、提醒时间、重复、提醒的人、图片与创建者。表单的值在bindParam时写回提醒，
 * 重复与结束时间由自定义重复页直接写入提醒。新提醒（没有id）可编辑，已有的提醒只显示。
 */
public class RemindItemSettingGroup extends LinearLayout implements SelectPhotoListener, OnSelectReminderResult,
        CycleSelectListenerProxy.OnCycleSelectListener {
    private final RemindSettingBean mRemind;
    private final EditText mEtContent;
    private final TextView mTvTime;
    private final TextView mTvCycle;
    private final TextView mTvReminders;
    private final TextView mTvCreator;
    private RemindSettingItem_Image mItemImage;
    /**
     * Working copy of the remind time; the bean receives it only in bindParam.
     */
    private long mRemindTime;
    private ArrayList<String> mReminders;
    /**
     * Form state captured at the end of construction, compared by isChanged.
     */
    private final String mOrigin;

    public RemindItemSettingGroup(Context context, RemindSettingBean remind, List<RemindItemBuilder.Item> items) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.im_remind_setting_group, this, true);
        mRemind = remind;
        mRemindTime = remind.getRemindTime();
        mReminders = new ArrayList<>(remind.getReminders());
        mEtContent = (EditText) findViewById(R.id.im_remind_et_content);
        mEtContent.setText(remind.getContent());
        mTvTime = (TextView) findViewById(R.id.im_remind_tv_time);
        mTvCycle = (TextView) findViewById(R.id.im_remind_tv_cycle);
        mTvReminders = (TextView) findViewById(R.id.im_remind_tv_reminders);
        mTvCreator = (TextView) findViewById(R.id.im_remind_tv_creator);
        mTvCreator.setText(context.getString(R.string.im_remind_creator, String.valueOf(remind.getCreator())));
        show(items, RemindItemBuilder.Item.CONTENT, mEtContent);
        show(items, RemindItemBuilder.Item.TIME, mTvTime);
        show(items, RemindItemBuilder.Item.CYCLE, mTvCycle);
        show(items, RemindItemBuilder.Item.REMINDER, mTvReminders);
        show(items, RemindItemBuilder.Item.CREATOR, mTvCreator);
        // The image row exists only when IMAGE is requested, so mItemImage stays null otherwise
        // and every later use checks it.
        if (items.contains(RemindItemBuilder.Item.IMAGE)) {
            mItemImage = new RemindSettingItem_Image(context);
            for (BaseAlarmContent content : remind.getAlarmContents()) {
                // Only image attachments are loaded into the row; other attachment types are not
                // shown in the form.
                if (content instanceof AlarmContentImage) {
                    mItemImage.addImage(((AlarmContentImage) content).getSrcDentryID());
                }
            }
            ((LinearLayout) findViewById(R.id.im_remind_ll_image)).addView(mItemImage);
        }
        mTvTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime();
            }
        });
        mTvCycle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The proxy holds a single static listener, so this group receives the cycle
                // page's selection until onDestroy clears it.
                CycleSelectListenerProxy.setListener(RemindItemSettingGroup.this);
                Intent intent = new Intent(getContext(), RemindCustomCycleActivity.class);
                // The cycle page receives a serialized copy of the bean through the Intent, not
                // this instance.
                intent.putExtra(RemindEditActivity.KEY_REMIND, mRemind);
                ((Activity) getContext()).startActivityForResult(intent, RemindEditActivity.SELECT_CYCLE_REQUEST_CODE);
            }
        });
        setEditable(TextUtils.isEmpty(remind.getRemindId()));
        refresh();
        // The snapshot must come last, after the text, the working values and the image list are
        // all filled.
        mOrigin = snapshot();
    }

    /**
     * 自定义重复页关闭后，编辑页取回的结束时间已写入提醒：回到页面时重新显示
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Refreshing when focus returns picks up bean changes made while another page was in
        // front.
        if (hasWindowFocus) {
            refresh();
        }
    }

    private void show(List<RemindItemBuilder.Item> items, RemindItemBuilder.Item item, View view) {
        view.setVisibility(items.contains(item) ? VISIBLE : GONE);
    }

    private void refresh() {
        Context context = getContext();
        mTvTime.setText(context.getString(R.string.im_remind_time, TimeUtils.getTimeString(mRemindTime)));
        String cycle = context.getString(mRemind.getCycleItem().getNameRes());
        // An end time of 0 means no end, so the suffix is left off.
        if (mRemind.getEndTime() > 0) {
            cycle += " " + context.getString(R.string.im_remind_end_time, TimeUtils.getTimeString(mRemind.getEndTime()));
        }
        mTvCycle.setText(context.getString(R.string.im_remind_view_cycle) + " " + cycle);
        mTvReminders.setText(context.getString(R.string.im_remind_reminders, mReminders.size()));
    }

    private void pickTime() {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mRemindTime);
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The date is applied to c before the time dialog opens; mRemindTime changes only
                // in onTimeSet, so cancelling the time dialog keeps the old time.
                c.set(year, month, day);
                new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        c.set(Calendar.HOUR_OF_DAY, hour);
                        c.set(Calendar.MINUTE, minute);
                        // Seconds are reset so that picking 08:30 does not keep the earlier time's
                        // seconds; the result then replaces the working time and the labels
                        // redraw.
                        c.set(Calendar.SECOND, 0);
                        mRemindTime = c.getTimeInMillis();
                        refresh();
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private String snapshot() {
        // Joins each form value with "|"; the cycle and image parts use their toString output, so
        // isChanged is only as precise as those strings.
        return mEtContent.getText() + "|" + mRemindTime + "|" + mRemind.getEndTime() + "|" + mRemind.getCycleItem()
                + "|" + mReminders + "|" + (mItemImage == null ? "" : mItemImage.getImageTiles());
    }

    public RemindSettingBean getRemind() {
        return mRemind;
    }

    public RemindSettingItem_Image getItemImage() {
        return mItemImage;
    }

    public boolean isChanged() {
        return !mOrigin.equals(snapshot());
    }

    public void setEditable(boolean editable) {
        mEtContent.setEnabled(editable);
        mTvTime.setEnabled(editable);
        mTvCycle.setEnabled(editable);
        if (mItemImage != null) {
            mItemImage.setEditable(editable);
        }
    }

    public void setCreatorVisible(boolean visible) {
        mTvCreator.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 把表单写回提醒
     *
     * @return 内容为空时提示并返回false
     */
    public boolean bindParam() {
        // Content is trimmed, so whitespace-only input counts as empty and nothing is written
        // back.
        String content = mEtContent.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.toast(getContext(), getContext().getString(R.string.im_remind_toast_content_empty));
            return false;
        }
        mRemind.setContent(content);
        mRemind.setRemindTime(mRemindTime);
        // Setting the same cycle item again rebuilds the cron from the new remind time, which is
        // why this line must follow setRemindTime.
        mRemind.setCycleItem(mRemind.getCycleItem());
        // setReminders copies the list, so later picks here reach the bean only at the next
        // bindParam.
        mRemind.setReminders(mReminders);
        return true;
    }

    @Override
    public void onSelectPhotoResult(String path) {
        if (mItemImage != null) {
            // Picked photos are added as local files; the result is ignored when the image row was
            // not requested.
            mItemImage.addImage(new java.io.File(path));
        }
    }

    @Override
    public void onSelectReminderResult(ArrayList<String> uids) {
        mReminders = new ArrayList<>(uids);
        refresh();
    }

    @Override
    public void onCycleItemSelected(ICycleItem item) {
        // The cycle goes into the bean at once, with its cron built from the bean's remind time
        // rather than the working one; bindParam rebuilds it.
        mRemind.setCycleItem(item);
        refresh();
    }

    public void onDestroy() {
        // Clears the static listener so the proxy no longer refers to this view after the page
        // closes.
        CycleSelectListenerProxy.setListener(null);
    }
}
