/*
 * Lays out a horizontal row of picker items, one text button per BasePicker. Each click goes to
 * that button's picker, and activity results go to every picker. Results reach the pickers only if
 * the host activity passes its onActivityResult here.
 */
package com.nd.sdp.im.editwidget.pickerbar.bar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.im.editwidget.pickerbar.picker.BasePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择栏：一排选择项，选择界面的结果交给各项
 */
public class DefaultPickerBar extends LinearLayout {
    private final List<BasePicker> mPickers = new ArrayList<BasePicker>();

    public DefaultPickerBar(Context context) {
        this(context, null);
    }

    public DefaultPickerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addPicker(final BasePicker picker) {
        mPickers.add(picker);
        // Inflating with this as parent but not attaching applies the bar's layout params; the
        // layout root must be a TextView for the cast.
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.editwidget_picker_item, this, false);
        item.setText(picker.getNameRes());
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.onClick(v);
            }
        });
        // Items appear in the order their pickers were added.
        addView(item);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each picker checks the request code itself, so every picker is given every result.
        for (BasePicker picker : mPickers) {
            picker.onActivityResult(requestCode, resultCode, data);
        }
    }
}
