/*
 * Dialog shown when the picked rival cannot be challenged. Its arguments hold the PK id and
 * student id from newInstance; the negative button only closes it, and the positive one opens a
 * random match for the same PK.
 */
package com.nd.ele.android.exp.pk.vp.opponent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchActivity;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchConfig;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 对手不可挑战的提示：可换一个随机对手
 */
public class PkForbidDialogFragment extends DialogFragment {

    private static final String PK_ID = "pk_id";
    private static final String STUDENT_ID = "student_id";

    public static PkForbidDialogFragment newInstance(String pkId, String studentId) {
        return FragmentBuilder.create(new PkForbidDialogFragment())
                .putString(PK_ID, pkId)
                .putString(STUDENT_ID, studentId)
                .build();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The negative button has a null listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.ele_exp_pk_forbid_tip)
                .setNegativeButton(R.string.ele_exp_pk_ok, null)
                .setPositiveButton(R.string.ele_exp_pk_random, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The PK id is read from the arguments at click time, so it survives
                        // recreation of the dialog.
                        PkRandomMatchActivity.launch(getActivity(), new PkRandomMatchConfig.Builder()
                                .setPkId(getArguments().getString(PK_ID))
                                .build());
                    }
                })
                .create();
    }
}
