/*
 * Loads version history page by page from VHCacheDao on a background thread and hands each page to
 * the attached view. mOffset counts pages already delivered, not items. mIsNoMore ends paging
 * after an empty, null or short page. mIsTaskRunning is set before a task starts and cleared when
 * it finishes, and the activity reads it to avoid overlapping requests. For example, a first page
 * of 30 items sets mOffset to 1 and allows more; a second page of 12 sets mOffset to 2 and stops
 * paging.
 */
package com.nd.ui.activity.presenter;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.versionhistory.VHCacheDao;
import com.nd.smartcan.versionhistory.bean.VersionBean;
import com.nd.ui.activity.viewInterface.IVersionResumeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.SocialErrorMsgHelper;

public class VersionResumePresenter extends BasePresenter<IVersionResumeView> {

    private static final int LIMIT = 30;
    private int mOffset;
    private boolean mIsNoMore;
    private boolean mIsTaskRunning;

    /**
     * Each presenter instance gets its own cached pool, which starts threads as tasks need them.
     */
    private ExecutorService sExecutor = Executors.newCachedThreadPool();

    public void getHistoryVersionList() {
        // Once mIsNoMore is set, calls do nothing and mIsTaskRunning stays false.
        if (!mIsNoMore) {
            mIsTaskRunning = true;
            new GetVersionHistoryTask().executeOnExecutor(sExecutor);
        }
    }

    public boolean isTaskRunning() {
        return mIsTaskRunning;
    }

    class GetVersionHistoryTask extends AsyncTask<Void, Void, List<VersionBean>> {

        /**
         * The exception is caught on the background thread and kept here so onPostExecute can show
         * it on the UI thread.
         */
        private DaoException daoException;

        @Override
        protected List<VersionBean> doInBackground(Void... params) {
            VHCacheDao dao = new VHCacheDao();
            Map<String, Object> params_map = new HashMap<String, Object>();
            String host = AppFactory.instance().getEnvironment("history_url");
            // host and env are only put in the map when configured, so the dao sees a missing key
            // rather than an empty value.
            if (!TextUtils.isEmpty(host)) {
                params_map.put("host", host);
            }
            String env_client = AppFactory.instance().getEnvironment("env_client");
            if (!TextUtils.isEmpty(env_client)) {
                params_map.put("env", env_client);
            }
            params_map.put("limit", LIMIT);
            params_map.put("offset", mOffset);

            try {
                return dao.getVersionHistory(AppFactory.instance().getApplicationContext(), params_map);
            } catch (DaoException e) {
                e.printStackTrace();
                daoException = e;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Reached after either caught exception. The null result then ends paging in
            // onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(List<VersionBean> versionBeen) {

            // onPostExecute runs on the UI thread, the same thread that reads this flag from the
            // scroll listener.
            mIsTaskRunning = false;
            if (versionBeen == null || versionBeen.isEmpty()) {
                mIsNoMore = true;
            } else {
                if (getView() != null) {
                    // mOffset advances only when a view received the page. A page loaded after the
                    // view is gone is dropped and will be requested again at the same offset.
                    mOffset++;
                    // A page shorter than LIMIT must be the last one.
                    if (versionBeen.size() < LIMIT) {
                        mIsNoMore = true;
                    }
                    getView().onVersionListGot(versionBeen);
                }
            }

            // The error toast is shown in addition to the end-of-paging state set above, and only
            // while a view is attached.
            if (daoException != null) {
                if (getView() != null) {
                    SocialErrorMsgHelper.toastDaoErrorMsg(getView().onGetContext(), daoException);
                }
            }
        }
    }
}
