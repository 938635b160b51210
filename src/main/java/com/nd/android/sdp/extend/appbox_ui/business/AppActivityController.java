/*
 * Drives the app-center screen: it loads the app list, fetches per-app message counts and version
 * notes, and launches apps, reporting each result back to the activity. getAppList posts a sync
 * command through a PageDelegate. When a roles URL is configured and the user is not a guest,
 * roles are synced first and the first role's code is stored; the roles listener's done callback
 * then posts the app-list sync with that code. App-list callbacks reach the activity on its UI
 * handler, and server results start a background task that requests message counts. Cache keys are
 * scoped by the current user's uid.
 */
package com.nd.android.sdp.extend.appbox_ui.business;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.appbox.dao.AppListDao;
import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.appbox.model.AppMsg;
import com.nd.android.appbox.model.AppVersionNote;
import com.nd.android.sdp.extend.appbox_ui.AppboxComponent;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.android.sdp.extend.appbox_ui.command.SyncAppDataCmd;
import com.nd.android.sdp.extend.appbox_ui.command.SyncRolesDataCmd;
import com.nd.android.sdp.extend.appbox_ui.proxy.AppLaunchAgency;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.view.PageDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用中心逻辑处理类
 *
 */
public class AppActivityController {

    /**
     * Created lazily on the first getAppList call and reused afterwards, including by the
     * follow-up sync that roleListener posts.
     */
    private PageDelegate mPageDelegate;
    private AppboxActivity mAppboxActivity;
    /**
     * Holds the code of the first role from a roles response. It is null until one arrives and is
     * kept when a later response carries no items.
     */
    private String mRoleCode;
    /**
     * Force flag of the latest getAppList call, reused when roleListener posts the follow-up
     * app-list sync.
     */
    private boolean mForce;

    private static final String TAG = "AppActivityController";

    AppListDao.CacheExtraKey mCacheExtraKey = new AppListDao.CacheExtraKey() {
        @Override
        public String getCacheExtraKey() {
            // Scopes the cache per user: uid 1001 gives "cache_uid=1001". With no current user, or
            // no user inside it, the key stays empty.
            String key = "";
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if (currentUser != null) {
                User user = currentUser.getUser();
                if (user != null) {
                    key = "cache_uid=" + String.valueOf(user.getUid());
                }
            }
            return key;
        }
    };

    public AppActivityController(AppboxActivity activity) {
        mAppboxActivity = activity;
    }

    /**
     * 获取应用列表
     * @param bForce 是否强制从服务端获取
     */
    public void getAppList(boolean bForce) {
        mForce = bForce;
        if (mPageDelegate == null) {
            mPageDelegate = new PageDelegate(mAppboxActivity);
        }
        // Without a roles URL, or for a guest, the app list is synced directly with an empty role
        // code. Otherwise the roles sync runs first.
        if (TextUtils.isEmpty(AppboxComponent.sGetRolesUrl) || UCManager.getInstance().isGuest()) {
            mPageDelegate.postCommand(new SyncAppDataCmd(mCacheExtraKey, ""), listener, null, mForce);
        } else {
            mPageDelegate.postCommand(new SyncRolesDataCmd(AppboxComponent.sGetRolesUrl), roleListener, null,
                    mForce);
        }
    }

    private void getCurrentRole(Object r) {
        // Expects a map whose "items" entry is a list of string maps, and takes only the first
        // item's "code". A non-map value, null, or an empty items list leaves mRoleCode unchanged.
        if (r != null && r instanceof Map<?, ?>) {
            Map<String, Object> roles = (Map<String, Object>) r;

            ArrayList<Map<String, String>> items = (ArrayList<Map<String, String>>) roles.get("items");
            if (items != null && items.size() > 0) {
                Map<String, String> item = items.get(0);
                mRoleCode = item.get("code");
            }
        }
    }

    private IDataRetrieveListener<AppList> listener = new IDataRetrieveListener<AppList>() {

        @Override
        public void onCacheDataRetrieve(AppList model, boolean b) {
            mAppboxActivity.onGetCacheAppListFinish(model);
        }

        @Override
        public void onServerDataRetrieve(AppList model) {
            mAppboxActivity.onGetAppListFinish(model);
            // Message counts are fetched only for server data. The task runs on the shared thread
            // pool, so it runs alongside other AsyncTasks instead of queuing behind them on the
            // serial executor.
            if (model != null && model.getCategoryList() != null) {
                GetMsgTask task = new GetMsgTask(model.getCategoryList());
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        @Override
        public void done() {
            mAppboxActivity.onLoadAppListFinish();
        }

        @Override
        public void onException(Exception e) {
            mAppboxActivity.onGetAppListFail(e);
        }

        @Override
        public Handler getCallBackLooperHandler() {
            // Callbacks are delivered on the activity's UI handler, so they may touch views
            // directly.
            return mAppboxActivity.getUiHandler();
        }
    };

    private IDataRetrieveListener roleListener = new IDataRetrieveListener() {

        @Override
        public void onCacheDataRetrieve(Object r, boolean b) {
            // Cached and server roles both update mRoleCode, and whichever callback runs last
            // wins.
            getCurrentRole(r);
        }

        @Override
        public void onServerDataRetrieve(Object r) {
            getCurrentRole(r);
        }

        @Override
        public void done() {
            // Posts the app-list sync once the roles sync reports done, using whatever role code
            // the callbacks stored and the force flag from getAppList.
            mPageDelegate.postCommand(new SyncAppDataCmd(mCacheExtraKey, mRoleCode), listener, null, mForce);
        }

        @Override
        public void onException(Exception e) {
            // Role failures are only printed, and mRoleCode keeps its earlier value.
            e.printStackTrace();
        }

        @Override
        public Handler getCallBackLooperHandler() {
            return mAppboxActivity.getUiHandler();
        }
    };

    /**
     * 获取应用消息数
     */
    private class GetMsgTask extends AsyncTask<Void, AppCategoryItem, Void> {

        private List<AppCategory> mCategoryList;

        public GetMsgTask(List<AppCategory> list) {
            mCategoryList = list;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread and walks every category's items; a category with a null
            // item list is skipped.
            if (mCategoryList == null || mCategoryList.size() == 0) {
                return null;
            }

            for (AppCategory category : mCategoryList) {
                List<AppCategoryItem> apps = category.getCategoryItemList();
                if (apps == null) {
                    continue;
                }

                for (AppCategoryItem app : apps) {
                    // Only items whose type equals 4 are queried for a message count.
                    if (app.getType() != 4) {
                        continue;
                    }

                    String url = app.getMsgUrl();

                    // Each query is a blocking GET parsed into AppMsg. On success the item is
                    // updated in place and published so the UI can redraw it. A failed request is
                    // printed and the loop moves on to the next app.
                    if (!TextUtils.isEmpty(url)) {
                        ClientResource cr = new ClientResource(url);
                        try {
                            AppMsg appMsg = cr.get(AppMsg.class);
                            app.setAppMsg(appMsg);
                            publishProgress(app);
                        } catch (ResourceException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(AppCategoryItem... values) {
            super.onProgressUpdate(values);
            if (values == null || values.length == 0) {
                return;
            }
            // Runs on the main thread. Each publishProgress call passes one item, so only
            // values[0] is used.
            mAppboxActivity.notifyDataChanged(values[0]);
        }
    }


    /**
     * 启动应用
     * @param app
     */
    public void executeApp(AppCategoryItem app) {
        // Delegates the launch to AppLaunchAgency, using the activity as the context.
        AppLaunchAgency.launchApp(mAppboxActivity, app);
    }

    /**
     * 展示最近版本变更
     * @param app
     */
    public void getAppVersionNote(AppCategoryItem app) {
        GetVersionNote task = new GetVersionNote(app);
        // Runs on the shared thread pool; the result is delivered to the activity's
        // onLoadVersionNoteFinish.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class GetVersionNote extends AsyncTask<Void, Void, String> {

        private AppCategoryItem mApp;

        public GetVersionNote(AppCategoryItem app) {
            mApp = app;
        }

        @Override
        protected String doInBackground(Void... params) {
            String ret = null;

            // Without version info the task returns null and makes no request.
            if (mApp.getAppVerInfo() != null) {
                String url = mApp.getAppVerInfo().noteUrl;

                // 替换变量
                url = AppManager.getInstance().replaceAppVersionNoteUrl(url, mApp.getVersion());

                // If the URL is empty after substitution, the raw noteUrl is logged and the result
                // stays null.
                if (!TextUtils.isEmpty(url)) {
                    ClientResource cr = new ClientResource(url);
                    try {
                        AppVersionNote note = cr.get(AppVersionNote.class);

                        if (note != null) {
                            ret = note.note;
                        }
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        Logger.e(TAG, "获取版本履历失败 Url=" + url);
                    }
                }
                else {
                    Logger.e(TAG, "version note url不符合标准，url=" + mApp.getAppVerInfo().noteUrl);
                }
            }

            return ret;
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);

            // Runs on the main thread. The string is the note text, or null when there was no
            // version info, an empty URL, a failed request or an empty response.
            mAppboxActivity.onLoadVersionNoteFinish(mApp, string);
        }
    }
}
