/*
 * Asks the user to confirm receiving a certificate, showing a different message when hasEntity is
 * true, and reports the confirmation to a listener. newInstance stores hasEntity in the fragment
 * arguments and onCreateDialog reads it back from there, while the listener is only a plain field.
 * Cancel just closes the dialog; the positive button passes the same hasEntity value back to
 * onConfirm.
 */
package com.nd.hy.elearnig.certificate.sdk.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.women.voice.R;

/**
 * 确认领取证书（实体证书为确认收到）
 */
public class ReceiveConfirmDialog extends DialogFragment {

    public interface IOnConfirmListener {
        void onConfirm(boolean hasEntity);
    }

    private static final String HAS_ENTITY = "has_entity";
    /**
     * This may stay null, in which case the positive button only closes the dialog.
     */
    private IOnConfirmListener mIOnConfirmListener;

    public static ReceiveConfirmDialog newInstance(boolean hasEntity) {
        ReceiveConfirmDialog dialog = new ReceiveConfirmDialog();
        Bundle args = new Bundle();
        args.putBoolean(HAS_ENTITY, hasEntity);
        dialog.setArguments(args);
        return dialog;
    }

    public void setiOnConfirmListener(IOnConfirmListener listener) {
        mIOnConfirmListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must come from newInstance; a fragment built any other way has none, and
        // this line throws.
        final boolean hasEntity = getArguments().getBoolean(HAS_ENTITY);
        return new AlertDialog.Builder(getActivity())
                .setMessage(hasEntity ? R.string.ele_ctf_confirm_receive_entity : R.string.ele_ctf_confirm_receive)
                .setNegativeButton(R.string.ele_ctf_cancel, null)
                .setPositiveButton(R.string.ele_ctf_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mIOnConfirmListener != null) {
                            mIOnConfirmListener.onConfirm(hasEntity);
                        }
                    }
                })
                .create();
    }
}
