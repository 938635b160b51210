/*
 * Binds an editable text row and keeps its item in step with the typing. populate shows the value
 * through the toText and showValue hooks. The text watcher passes every edit through toValue into
 * the bound item. Subclasses override only these hooks, to handle numbers or to swap the input for
 * plain text.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;

/**
 * 文字输入的项（多行文字，其他输入项的基础）：输入即改项的值（空为 null），只显示的表不可输入，提示只在编辑时显示
 */
public class TextAreaViewHolder extends ViewHolder {

    protected final TextView mName;
    protected final EditText mValue;
    /**
     * Null while a value is being shown, so the watcher skips the write-back during binding.
     */
    private EnrollFormItem mItem;

    public TextAreaViewHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        mValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 显示项的值时不写回
                if (mItem != null) {
                    mItem.setValue(toValue(s.toString()));
                }
            }
        });
    }

    @Override
    public void populate(EnrollFormItem enrollFormItem, int position) {
        // Cleared first because the setText inside showValue fires the watcher. Otherwise the
        // shown text would be written into the previous item this recycled row held, or parsed
        // again into the new one: a number 2.5 shown as "2" would come back as 2.0.
        mItem = null;
        mName.setText(enrollFormItem.getName());
        showValue(toText(enrollFormItem.getValue()));
        String tips = enrollFormItem.getTips();
        mValue.setHint(!EnrollStringUtil.isEmpty(tips) && !isJustShow() ? tips : "");
        mItem = enrollFormItem;
    }

    protected EnrollFormItem getItem() {
        return mItem;
    }

    protected void showValue(String text) {
        mValue.setEnabled(!isJustShow());
        mValue.setText(text);
    }

    protected String toText(Object value) {
        return value == null ? "" : (String) value;
    }

    protected Object toValue(String text) {
        return EnrollStringUtil.isEmpty(text) ? null : text;
    }
}
