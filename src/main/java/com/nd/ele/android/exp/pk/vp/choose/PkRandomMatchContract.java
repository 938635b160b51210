/*
 * Contract between the random-match view and presenter: the user's own PK stats, batches of random
 * opponents, and loading and error display.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkUser;

import java.util.List;

/**
 * 随机匹配：用户自己的战绩与一批随机对手
 */
public interface PkRandomMatchContract {

    interface View {

        void setPkUser(PkUser pkUser);

        void addHistoryList(List<PkRandomUser> pkRandomUserList);

        /**
         * Turned on when start begins, and turned off only when a random-user request ends.
         */
        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable error);
    }

    interface Presenter {

        void start();

        /**
         * 换一批
         */
        void onRefreshing();

        /**
         * Called when the view goes away, to cancel requests still in flight.
         */
        void unSubscribe();
    }
}
