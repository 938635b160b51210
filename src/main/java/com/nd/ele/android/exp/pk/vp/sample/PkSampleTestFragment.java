/*
 * Shows five buttons, each opening a PK screen with fixed ids. Prepare, answer and challenge use
 * PK_ID, while records and match pass their own constant strings. Navigation goes through
 * PkPrepareActivity, PkRecordsActivity or PkGoPageHelper, and nothing here reads or changes
 * fragment state.
 */
package com.nd.ele.android.exp.pk.vp.sample;

import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.ele.android.exp.pk.vp.prepare.pk.PkPrepareActivity;
import com.nd.ele.android.exp.pk.vp.records.PkRecordsActivity;

public class PkSampleTestFragment extends PkBaseFragment {

    public static final String TAG = "SampleTestFragment";
    public static final String PK_ID = "218a107f-5ff4-464f-a40a-90b7c8549e5e";
    private int mProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        findView(R.id.btn_go_pk_prepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PkPrepareActivity.launch(getActivity(), PK_ID);
            }
        });
        findView(R.id.btn_go_pk_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null and true as the last two arguments; their meaning is defined by
                // PkGoPageHelper.
                PkGoPageHelper.goPagePkAnswer(getContext(), PK_ID, null, true);
            }
        });
        findView(R.id.btn_go_pk_challenge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second id is built as a string from an int literal.
                PkGoPageHelper.goPagePkChallenge(getContext(), PK_ID, String.valueOf(845745));
            }
        });
        findView(R.id.btn_go_pk_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records take a separate fixed id rather than PK_ID.
                PkRecordsActivity.launch(getActivity(), "52953074-d661-4e4b-8803-147557c44f19");
            }
        });
        findView(R.id.btn_match).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching takes two fixed string arguments, neither of them PK_ID.
                PkGoPageHelper.goPagePkMatch(getContext(), "07ec653a-21fe-460a-8877-11ffcf6269b5", "2080898002");
            }
        });
    }
}
