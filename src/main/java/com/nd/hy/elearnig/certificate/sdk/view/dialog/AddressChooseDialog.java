/*
 * Shows a single-choice list of two labels, China and overseas, with the current id-card area
 * preselected, and passes the tapped label's text to the listener before closing.
 */
package com.nd.hy.elearnig.certificate.sdk.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.women.voice.R;

/**
 * 选择证件所属地：中国（1）或海外（2）
 */
public class AddressChooseDialog extends DialogFragment {

    public interface OnItemSelListener {
        void onSel(String address);
    }

    private OnItemSelListener mOnItemSelListener;
    /**
     * Defaults to "1"; only "2" preselects the second item, and any other value preselects the
     * first.
     */
    private String mCurIdCardArea = "1";

    public static AddressChooseDialog newInstance() {
        return new AddressChooseDialog();
    }

    public void setmOnItemSelListener(OnItemSelListener listener) {
        mOnItemSelListener = listener;
    }

    public void setCurIdCardArea(String idCardArea) {
        mCurIdCardArea = idCardArea;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] items = {getString(R.string.ele_china), getString(R.string.ele_overseas)};
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(items, "2".equals(mCurIdCardArea) ? 1 : 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnItemSelListener != null) {
                            // The listener receives the displayed label text, not the "1" or "2"
                            // area code.
                            mOnItemSelListener.onSel(items[which]);
                        }
                        dismissAllowingStateLoss();
                    }
                })
                .create();
    }
}
