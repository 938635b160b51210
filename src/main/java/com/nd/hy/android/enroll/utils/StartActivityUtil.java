/*
 * Shows AlertDialog pickers for choice items rather than starting activities. Each picker reads
 * its options from the item's extra settings, writes the new value straight into the item and
 * posts the item as a sticky change event. Read-only forms return before any dialog is built.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.model.EnrollFormItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择项的选择：单选（radio、select）选一个选项，多选（checkbox）勾选若干选项；选项为项设置中的 options。
 * 只显示的表不可改
 */
public final class StartActivityUtil {

    public static final String EVENT_FORM_ITEM_CHANGE = "event_form_item_change";

    private StartActivityUtil() {
    }

    @SuppressWarnings("unchecked")
    private static String[] options(EnrollFormItem item) {
        // A missing extra map or options list gives an empty array, so the dialog shows no
        // choices.
        List<String> options = item.getExtra() == null ? null : (List<String>) item.getExtra().get("options");
        return options == null ? new String[0] : options.toArray(new String[0]);
    }

    public static void gotoEnrollRadioChange(Context context, final EnrollFormItem item, boolean isJustShow) {
        if (isJustShow) {
            return;
        }
        final String[] options = options(item);
        // A value of -1 tells the dialog that nothing is preselected. With options A and B and a
        // value of B, checked becomes 1, and a repeated option keeps its last index.
        int checked = -1;
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(item.getValue())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context).setTitle(item.getName())
                .setSingleChoiceItems(options, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        item.setValue(options[which]);
                        EventBus.postEventSticky(EVENT_FORM_ITEM_CHANGE, item);
                        // A pick applies at once and closes the dialog, with no confirm button.
                        dialog.dismiss();
                    }
                }).show();
    }

    @SuppressWarnings("unchecked")
    public static void gotoEnrollCheckBoxChange(Context context, final EnrollFormItem item, boolean isJustShow) {
        if (isJustShow) {
            return;
        }
        final String[] options = options(item);
        // Shared by both listeners. Ticks only update this array, and the item changes only on the
        // confirm button, so cancelling keeps the old value.
        final boolean[] checked = new boolean[options.length];
        List<String> values = (List<String>) item.getValue();
        for (int i = 0; i < options.length; i++) {
            checked[i] = values != null && values.contains(options[i]);
        }
        new AlertDialog.Builder(context).setTitle(item.getName())
                .setMultiChoiceItems(options, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.e_enroll_makesure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> selected = new ArrayList<>();
                        for (int i = 0; i < options.length; i++) {
                            if (checked[i]) {
                                selected.add(options[i]);
                            }
                        }
                        // The selection keeps option order: with options A, B and C, a stored C
                        // plus a new tick on A gives the list A, C. No ticks stores null.
                        item.setValue(selected.isEmpty() ? null : selected);
                        EventBus.postEventSticky(EVENT_FORM_ITEM_CHANGE, item);
                    }
                }).show();
    }
}
