/*
 * Binds a number row. The value is shown rounded to a whole number with half-even rounding, so 2.5
 * shows "2" and 3.5 shows "4".
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.view.View;

import java.text.DecimalFormat;

/**
 * 数字项：值为数，显示为整数（四舍六入五成双）；输入不是数时值为 null
 */
public class TextNumViewHolder extends TextAreaViewHolder {

    public TextNumViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected String toText(Object value) {
        return value == null ? "" : new DecimalFormat("#").format(value);
    }

    @Override
    protected Object toValue(String text) {
        try {
            // Empty or non-numeric input such as "1a" throws here and is stored as null.
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
