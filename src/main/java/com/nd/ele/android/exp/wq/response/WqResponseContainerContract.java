/*
 * Lets the presenter hand the view an ExpCoreConfig for the paper player, switch loading and error
 * states, and check that the fragment is still added.
 */
package com.nd.ele.android.exp.wq.response;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * 错题重做的作答页
 */
public interface WqResponseContainerContract {

    interface View {
        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

        boolean isAddedFragment();

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);
    }

    interface Presenter {
        void start();

        void unSubscribe();
    }
}
