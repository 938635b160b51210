/*
 * A multi-choice item. It keeps the radio item's row, joins the chosen options with slashes for
 * display and opens the checkbox chooser when picked.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.view.View;

import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.utils.StartActivityUtil;

import java.util.List;

/**
 * 多选项：值为选中的选项，以“/”相连显示，点开勾选
 */
public class CheckBoxViewHolder extends RadioViewHolder {

    public CheckBoxViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected String showValue(Object value) {
        // No value yet shows a blank field.
        if (value == null) {
            return "";
        }
        StringBuilder joined = new StringBuilder();
        for (String option : (List<String>) value) {
            // A slash goes only between options: ["A","B","C"] shows A/B/C, one option shows just
            // itself and an empty list shows nothing.
            joined.append(joined.length() > 0 ? "/" : "").append(option);
        }
        return joined.toString();
    }

    @Override
    protected void choose(EnrollFormItem enrollFormItem) {
        // Read-only forms still open the chooser, with the just-show flag passed along.
        StartActivityUtil.gotoEnrollCheckBoxChange(itemView.getContext(), enrollFormItem, isJustShow());
    }
}
