/*
 * Contract for the screen that shows the user against a chosen rival: the view shows both records,
 * the rules and error or forbid prompts, and the presenter loads them, then starts a challenge or
 * a random match.
 */
package com.nd.ele.android.exp.pk.vp.opponent;

import android.content.Context;

import com.nd.ele.android.exp.data.model.pk.PkUser;

/**
 * 与所选对手对阵：双方的战绩、挑战的规则，开始挑战或重新随机匹配
 */
public interface PkChooseOpponentContract {

    interface View {

        Context getContext();

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable, boolean showRetry);

        /**
         * remainAnswerTime is -1 when the limit is unknown; the point strings arrive already
         * formatted.
         */
        void setPkRule(int remainAnswerTime, String winGain, String loseLoss, String drawGain);

        void showToast(String msg);

        boolean isAddedFragment();

        void refreshView(PkUser userInfo, PkUser pkRival);

        /**
         * studentId is the rival's id.
         */
        void showPkForbidDialog(String pkId, String studentId);
    }

    interface Presenter {

        void start();

        void goChallenge();

        void randomMatch();

        void unSubscribe();
    }
}
