/*
 * Title bar shown while answering. Back only posts ON_BACK_PRESS for the hosting page to handle.
 * The answer-card control opens AnswerCardDialogFragment at the position cached in
 * ExpCacheManager. The config is restored from the arguments, and its session id selects the
 * ExpCoreConfig whose paging flag is passed to the dialog.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 作答标题栏：返回（交给所在页面的 ON_BACK_PRESS）、计时与答题卡
 */
public class ResponseTitleBarFragment extends BaseResponseTitleBarFragment {

    /**
     * Filled from the "title_bar_config" argument written by newInstance; the two key strings must
     * match.
     */
    @Restore("title_bar_config")
    private ResponseTitleBarConfig mConfig;

    /**
     * The config is stored as Serializable in the arguments bundle, so the restore step brings it
     * back when the fragment is recreated.
     */
    public static ResponseTitleBarFragment newInstance(ResponseTitleBarConfig config) {
        return FragmentBuilder.create(new ResponseTitleBarFragment())
                .putSerializable("title_bar_config", config)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_response_title_bar;
    }

    @Override
    protected TextView getTimerView() {
        return findView(R.id.tv_timer);
    }

    /**
     * No per-tick work is done here.
     */
    @Override
    protected void onTimeTick(long millisUntilFinished) {
    }

    @Override
    protected void initView() {
        super.initView();
        findView(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar does not finish anything itself; whichever page listens to this event
                // decides what back means.
                EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            }
        });
        findView(R.id.tv_answer_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpCoreConfig coreConfig = ExpConfigManager.getInstance().getCoreConfig(mConfig.getSessionId());
                // When no core config is registered for the session, paging is passed as enabled,
                // which matches ExpCoreConfig's own default of true.
                AnswerCardDialogFragment.showDialog(getActivity().getSupportFragmentManager(),
                        ExpCacheManager.getInstance().getCurrentPosition(), false,
                        coreConfig == null || coreConfig.isPagingEnable());
            }
        });
    }
}
