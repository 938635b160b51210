/*
 * Inflates a title bar whose back view, once clicked, finishes the hosting activity; afterCreate
 * wires that click through initView.
 */
package com.nd.ele.android.exp.pk.vp.container.title;

import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;

/**
 * 退出pk状态title栏UI
 *
 */
public class PkExitTitleBarFragment extends PkBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_exit_titlebar;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        initView();
    }

    private void initView() {

        // Closes the whole hosting activity outright rather than popping a fragment.
        findView(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

    }
}
