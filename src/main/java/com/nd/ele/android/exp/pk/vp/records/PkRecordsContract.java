/*
 * Pairs the records screen with its presenter. The presenter shows the user's stats through
 * showPersonInfo and pages records into the view. The view reports how many rows it holds, and the
 * presenter uses that count as its paging state.
 */
package com.nd.ele.android.exp.pk.vp.records;

import android.app.Activity;

import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkUser;

import java.util.List;

/**
 * 对战记录：用户的胜负统计与分页的记录
 */
public interface PkRecordsContract {

    interface View {

        void setLoadingIndicator(boolean showLoading);

        void setRefreshing(boolean refreshing);

        void showErrorIndicator(Throwable throwable);

        void setEmptyViewVisible(boolean visible);

        void showNewestPkRecords(List<PkRecord> newestPkRecords);

        void showMorePkRecords(List<PkRecord> pkRecords);

        /**
         * The presenter uses this as the offset for the next page and compares it with the server
         * total to pick the bottom state.
         */
        int getItemCount();

        /**
         * Takes the codes 0 to 4 listed on the presenter.
         */
        void setRecyclerViewBottomState(int state);

        void showPersonInfo(PkUser pkUser);
    }

    interface Presenter {

        void start();

        void loadUserData();

        void loadNewestData();

        void loadMoreData();

        void viewPkItemDetail(Activity activity, ClickedItemInfo info);

        void unSubscribe();
    }
}
