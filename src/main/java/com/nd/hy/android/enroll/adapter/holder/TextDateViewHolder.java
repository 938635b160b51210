/*
 * Binds a date row. The stored ISO 8601 value is shown as a year-month-day string, and in edit
 * mode a tap opens a date picker dialog. The picked date is written into the item as an ISO string
 * and posted as a sticky form-item change event. This holder does not update its own text, so the
 * new date appears only when the row is populated again.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.dialogfragment.EnrollDateDialogFragment;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.utils.EnrollDialogUtil;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.hy.android.enroll.utils.TimeUtil;

/**
 * 日期项：值为 ISO 8601 的时间，显示为“年-月-日”；编辑时点开日期选择
 */
public class TextDateViewHolder extends ViewHolder {

    private final Context mContext;
    private final TextView mName;
    private final TextView mValue;

    /**
     * The context must be a FragmentActivity, because the click handler casts it to one to reach
     * its fragment manager.
     */
    public TextDateViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        mValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
    }

    @Override
    public void populate(final EnrollFormItem enrollFormItem, int position) {
        // A disabled view does not fire its click listener, so a read-only form never opens the
        // picker.
        mValue.setEnabled(!isJustShow());
        String value = (String) enrollFormItem.getValue();
        mName.setText(enrollFormItem.getName());
        // A null value shows an empty text instead of being parsed.
        mValue.setText(value == null ? "" : TimeUtil.timeToSimpleStr(TimeUtil.isoToDate(value)));
        String tips = enrollFormItem.getTips();
        mValue.setHint(!EnrollStringUtil.isEmpty(tips) && !isJustShow() ? tips : "");
        mValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built only when no dialog with the same tag is present, so
                // repeated taps do not stack pickers.
                EnrollDialogUtil.safeShowDialogFragment(((FragmentActivity) mContext).getSupportFragmentManager(),
                        new EnrollDialogUtil.IDialogBuilder<EnrollDateDialogFragment>() {
                            @Override
                            public EnrollDateDialogFragment build() {
                                EnrollDateDialogFragment dialogFragment = new EnrollDateDialogFragment();
                                // The value is read when the dialog is built, not at bind time, so
                                // the picker starts from the latest stored date.
                                dialogFragment.setmValue((String) enrollFormItem.getValue());
                                dialogFragment.setOnDateChangeListener(new EnrollDateDialogFragment.OnDateChangeListener() {
                                    @Override
                                    public void OnDateChange(String timeStr) {
                                        enrollFormItem.setValue(timeStr);
                                        EventBus.postEventSticky(StartActivityUtil.EVENT_FORM_ITEM_CHANGE, enrollFormItem);
                                    }
                                });
                                return dialogFragment;
                            }
                        }, EnrollDateDialogFragment.TAG);
            }
        });
    }
}
