/*
 * Shows a single-choice list of phone area codes read from a string array and hands the tapped
 * entry to a listener. Callers create it with newInstance, then set the listener and the current
 * code before showing it, because onCreateDialog reads both fields when it builds the list.
 * Picking a row reports that row's entry and closes the dialog at once, with no confirm button.
 */
package com.nd.hy.elearnig.certificate.sdk.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.elearnig.certificate.sdk.module.MapVo;

/**
 * 选择手机号的国家或地区区号（ele_ctf_phone_areas 每项为 "区号|地区"）
 */
public class PhoneChooseDialog extends DialogFragment {

    public interface OnItemSelListener {
        void onItemSel(MapVo mapVo);
    }

    private OnItemSelListener mOnItemSelListener;
    /**
     * The row whose code equals this value starts checked; when no entry's code matches, row 0 is
     * checked.
     */
    private String mCurArea = "86";

    public static PhoneChooseDialog newInstance() {
        return new PhoneChooseDialog();
    }

    public void setmOnItemSelListener(OnItemSelListener listener) {
        mOnItemSelListener = listener;
    }

    public void setCurArea(String area) {
        mCurArea = area;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] areas = getResources().getStringArray(R.array.ele_ctf_phone_areas);
        final MapVo[] items = new MapVo[areas.length];
        String[] titles = new String[areas.length];
        int checked = 0;
        for (int i = 0; i < areas.length; i++) {
            String[] parts = areas[i].split("\\|");
            // Each entry must contain a "|", or parts[1] throws. For example, the entry "86|X"
            // gives code "86", name "X" and the row title "X +86".
            items[i] = new MapVo(parts[0], parts[1]);
            titles[i] = parts[1] + " +" + parts[0];
            if (parts[0].equals(mCurArea)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(titles, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnItemSelListener != null) {
                            mOnItemSelListener.onItemSel(items[which]);
                        }
                        dismissAllowingStateLoss();
                    }
                })
                .create();
    }
}
