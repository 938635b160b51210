/*
 * Binds a single-choice row: it shows the item's name and current value, shows the tip as a hint
 * only while editing, and opens the option picker when the whole row is tapped. The picker writes
 * the chosen option into the item and posts a change event. The row's own text changes only when
 * the row is populated again.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.StartActivityUtil;

/**
 * 单选项（radio、select）：值为选中的选项，点开选择；多选项见 CheckBoxViewHolder
 */
public class RadioViewHolder extends ViewHolder {

    private final TextView mName;
    private final TextView mTvValue;

    public RadioViewHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        mTvValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
    }

    @Override
    public void populate(final EnrollFormItem enrollFormItem, int position) {
        mName.setText(enrollFormItem.getName());
        mTvValue.setText(showValue(enrollFormItem.getValue()));
        String tips = enrollFormItem.getTips();
        mTvValue.setHint(!EnrollStringUtil.isEmpty(tips) && !isJustShow() ? tips : "");
        // The listener is replaced on every bind, so a recycled row always opens the picker for
        // the item it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(enrollFormItem);
            }
        });
    }

    protected String showValue(Object value) {
        return value == null ? "" : (String) value;
    }

    protected void choose(EnrollFormItem enrollFormItem) {
        StartActivityUtil.gotoEnrollRadioChange(itemView.getContext(), enrollFormItem, isJustShow());
    }
}
