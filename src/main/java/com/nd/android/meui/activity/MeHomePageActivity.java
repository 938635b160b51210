/*
 * Shows a user's home page as a header view above a pull-to-refresh list of page items. onCreate
 * decides whether the page is the current user's own page, registers local broadcast receivers and
 * then starts the first load. Each refresh posts a ListRequest through a PageDelegate, which
 * reports back through pageListener, while the header loads in parallel. The two loads are tracked
 * in taskStates, and the refresh spinner stops only after both report done. Server results also
 * start a background task that fetches message counts for each item. Item clicks are sent as
 * Messages through the weakly referencing handler, which then calls handleItemClick to jump to the
 * item's target.
 */
package com.nd.android.meui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.meui.R;
import com.nd.android.meui.adapter.MeListAdapter;
import com.nd.android.meui.business.ListRequestState;
import com.nd.android.meui.business.request.ListRequest;
import com.nd.android.meui.util.JumpHelper;
import com.nd.android.meui.util.MeUtils;
import com.nd.android.meui.view.ListHeaderView;
import com.nd.android.pagesdk.bean.ItemMsg;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.commonResource.activity.BaseActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.view.PageDelegate;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SocialErrorMsgHelper;

/**
 *     个人主页主Activity
 */
public class MeHomePageActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, ListHeaderView.HeaderListener {

    private final static String TAG = "MeHomePageActivity";
    public final static String ACTION_NEW_VERSION = "com.nd.android.me.new_version";
    public final static String ACTION_UPDATE_UC_INFO = "com.nd.android.me.update_uc_info";
    public final static String ACTION_CHANGE_AVATAR = "changeAvatar";
    public static final String PAGE_TYPE_TAB = "page_type_tab";
    public static final String EXTRA_PAGE_TYPE = "page_type";
    private ListHeaderView header;
    private long uid;
    /**
     * The same handler serves as the callback handler for pageListener, is passed to the header,
     * and receives item-click messages. Its weak reference lets a finished activity be collected.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    private MeListAdapter adapter;
    private PullToRefreshListView listView;
    private boolean isSelf = false;
    /**
     * PULL_DOWN_REFRESH marks a refresh in flight, so overlapping onRefresh calls return early.
     * finishRefresh, or the offline timeout in onRefresh, sets it back to NORMAL.
     */
    private ListRequestState requestState = ListRequestState.NORMAL;
    private ListRequest listRequest = null;
    /**
     * Maps each LoadTask to whether it has finished in the current refresh. setAllTaskStates fills
     * every entry, and isOtherTasksDone unboxes these values.
     */
    private HashMap<LoadTask, Boolean> taskStates = new HashMap<LoadTask, Boolean>();
    private boolean isGuest = false;
    /**
     * Becomes true after the first request is issued. Until then an offline refresh still goes
     * ahead instead of stopping early.
     */
    private boolean hasRequested = false;

    private BroadcastReceiver newVersionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing()) {
                return;
            }
            adapter.notifyDataSetChanged();
        }
    };

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing()) {
                return;
            }
            refreshData(true);

        }
    };
    private boolean needReload = false;

    private BroadcastReceiver updateUcInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing()) {
                return;
            }
            // Only sets a flag here; the actual reload happens in onRestart when the user returns
            // to this activity.
            needReload = true;
        }
    };

    private BroadcastReceiver avatarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (header != null) {
                header.onAvatarChanged();
            }
        }
    };

    private IDataRetrieveListener<PageInfo> pageListener = new IDataRetrieveListener<PageInfo>() {

        @Override
        public void onCacheDataRetrieve(PageInfo data, boolean expire) {
            handleCacheData(data, expire);
        }

        @Override
        public void onServerDataRetrieve(PageInfo result) {
            handleServerData(result);
        }

        public void handleCacheData(PageInfo result, boolean expire) {
            Log.d(TAG, "onCacheData result " + result);
            // Cached data only fills the list. Message counts are fetched only for server data, in
            // renderPage.
            renderPage(result, true);
        }

        public void handleServerData(PageInfo result) {
            Log.d(TAG, "onServerDataRetrieve result " + result);
            renderPage(result, false);
        }

        /**
         * 渲染页面
         */
        private void renderPage(final PageInfo model, final boolean isCache) {
            if (model != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty page title leaves the bar title empty, and done() then falls
                        // back to updateTitle.
                        if (!TextUtils.isEmpty(model.getPageTitle())) {
                            getSupportActionBar().setTitle(model.getPageTitle());
                        }
                        final List<PageCategoryItem> meItemInfos = MeUtils.getItemInfoList(model);
                        if (meItemInfos != null) {
                            adapter.setItemList(meItemInfos);
                            adapter.notifyDataSetChanged();
                            if (!isCache) {
                                // Using the thread-pool executor lets the count requests run
                                // alongside other AsyncTasks instead of waiting on the serial
                                // executor.
                                new MsgCountTask(meItemInfos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void done() {
            Log.d(TAG, "done");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When neither cache nor server supplied items for the user's own page, the
                    // default item list is shown instead.
                    if (isSelf && adapter.getData() == null) {
                        adapter.setItemList(MeUtils.getMyDefaultItemInfoList());
                        adapter.notifyDataSetChanged();
                    }
                    if (TextUtils.isEmpty(getSupportActionBar().getTitle())) {
                        updateTitle();
                    }
                    // Runs on the UI thread after the list has been filled, so the spinner can
                    // only stop once the list content is in place.
                    setTaskDone(LoadTask.LIST_DATA);
                }
            });
        }

        @Override
        public Handler getCallBackLooperHandler() {
            return handler;
        }

        @Override
        public void onException(final Exception e) {
            Log.d(TAG, " onException ");
            if (e != null) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only DaoException produces a toast; other exceptions are only printed.
                        if (e instanceof DaoException) {
                            MeUtils.showToast(MeHomePageActivity.this, SocialErrorMsgHelper.getErrorMessage(MeHomePageActivity.this, (DaoException) e));
                        }
                    }
                });

            }
        }

    };

    private enum LoadTask {
        HEADER, LIST_DATA;
    }

    @Override
    public void onHeaderRefresh() {
        // The header calls this through HeaderListener when its load ends, which completes the
        // HEADER half of the refresh.
        setTaskDone(LoadTask.HEADER);
    }

    private static class ActivityHandler extends Handler {

        private WeakReference<MeHomePageActivity> activityRef;

        public ActivityHandler(MeHomePageActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MeHomePageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            if (msg.what == ListHeaderView.WHAT_UPDATE_HEADER) {
                if (activity.header != null) {
                    activity.header.updateHeader();
                }
            } else if (msg.obj != null && msg.obj instanceof PageCategoryItem) {
                PageCategoryItem triple = (PageCategoryItem) msg.obj;
                activity.handleItemClick(triple);
            }
        }
    }

    /**
     * Either marks this task done or, if every other task is already done, finishes the whole
     * refresh. Example: if HEADER ends first, LIST_DATA is still false, so HEADER is stored as
     * true; when LIST_DATA ends later, HEADER is true, so finishRefresh runs. The method is
     * synchronized because it is called both from header callbacks and from UI runnables.
     */
    private synchronized void setTaskDone(LoadTask taskName) {
        if (isOtherTasksDone(taskName)) {
            finishRefresh();
        } else {
            taskStates.put(taskName, true);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_homepage);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        Intent intent = getIntent();
        uid = intent.getLongExtra("uid", 0L);
        long curUid = MeUtils.getUid();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // A missing uid extra (0) or the current user's uid both mean the user's own page. The uid
        // is then normalised to the current user.
        if (uid == curUid || (uid == 0)) {
            isSelf = true;
            uid = curUid;
            manager.registerReceiver(avatarReceiver, new IntentFilter(ACTION_CHANGE_AVATAR));
            manager.registerReceiver(newVersionReceiver, new IntentFilter(ACTION_NEW_VERSION));
            manager.registerReceiver(updateUcInfoReceiver, new IntentFilter(ACTION_UPDATE_UC_INFO));
        }
        // Registered for every page, but refreshData ignores login notifications unless this is
        // the user's own page.
        manager.registerReceiver(loginReceiver, new IntentFilter("me_action_login_in"));
        if (intent.hasExtra(EXTRA_PAGE_TYPE) && intent.getStringExtra(EXTRA_PAGE_TYPE)
                .equals(PAGE_TYPE_TAB)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }else{
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        listView = (PullToRefreshListView) findViewById(R.id.lvContent);
        header = new ListHeaderView(this);
        listView.getRefreshableView().addHeaderView(header);
        adapter = new MeListAdapter(this);
        listRequest = new ListRequest(isSelf);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);

        refreshData(false);

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void refreshData(boolean isLoginNotify) {
        // Only the user's own page reacts to login, and the uid is re-read because the logged-in
        // user may have changed.
        if (!isLoginNotify || isSelf) {
            isGuest = UCManager.getInstance().isGuest();
            if (isLoginNotify) {
                uid = MeUtils.getUid();
            }
            // A guest viewing their own page gets the default header instead of a remote load.
            if (canLoadRemote()) {
                header.load(uid, isSelf, this, handler);
            } else {
                header.showDefaultHeader();
            }
            listView.onRefreshComplete();
            // Shows a refresh without the scroll animation; the library's setRefreshing doesn't call
            // the listener, so onRefresh is called to load the list.
            listView.setRefreshing(false);
            onRefresh(listView);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // Unregistering mirrors the registration in onCreate: the three self-only receivers are
        // unregistered only when isSelf.
        if (isSelf) {
            manager.unregisterReceiver(avatarReceiver);
            manager.unregisterReceiver(newVersionReceiver);
            manager.unregisterReceiver(updateUcInfoReceiver);
            avatarReceiver = null;
            newVersionReceiver = null;
            updateUcInfoReceiver = null;
        }
        manager.unregisterReceiver(loginReceiver);
        loginReceiver = null;
        handler = null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before refreshing so that one update broadcast causes exactly one
        // reload.
        if (needReload) {
            needReload = false;
            listView.onRefreshComplete();
            listView.setRefreshing(false);
            onRefresh(listView);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is taken from the parent, which includes the header row. When the header row
        // is clicked, getItem returns null and the null check skips it.
        PageCategoryItem itemInfo = (PageCategoryItem) parent.getAdapter().getItem(position);
        if (itemInfo != null) {
            Message msg = Message.obtain();
            msg.obj = itemInfo;
            msg.what = itemInfo.getWhat();
            // The item is delivered through the handler, and ActivityHandler.handleMessage passes
            // it on to handleItemClick.
            MeUtils.sendMessageDelayClearOld(msg, handler);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The check and the set are done together under the lock, so only one caller can move the
        // state to PULL_DOWN_REFRESH.
        synchronized (this) {
            if (requestState == ListRequestState.PULL_DOWN_REFRESH) {
                return;
            }
            requestState = ListRequestState.PULL_DOWN_REFRESH;
        }
        if (!MeUtils.isNetWorkAvailable(this)) {
            MeUtils.showToast(this, R.string.me_network_not_available);
            // After an earlier request, an offline refresh only closes the spinner 300 ms later
            // and resets the state. On the very first request the code continues and posts the
            // request anyway.
            if (hasRequested) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                        requestState = ListRequestState.NORMAL;
                    }
                }, 300);
                return;
            }
        }

        hasRequested = true;
        // Both tasks are reset to not done before either load starts, so a callback from an
        // earlier refresh cannot finish this one early.
        setAllTaskStates(false);
        PageDelegate pageDelegate = new PageDelegate(this);
        pageDelegate.postCommand(listRequest, pageListener, null, true);
        if (canLoadRemote()) {
            header.load(pageDelegate);
        } else {
            // When the header is not loaded remotely, it counts as done immediately so that the
            // list load alone can finish the refresh.
            setTaskDone(LoadTask.HEADER);
        }

    }

    private boolean canLoadRemote() {
        // False only for a guest viewing their own page; any other user's page, or a logged-in
        // user's own page, loads remotely.
        return !isGuest || !isSelf;
    }

    private void setAllTaskStates(boolean flag) {
        for (LoadTask name : LoadTask.values()) {
            taskStates.put(name, flag);
        }
    }


    private void handleItemClick(PageCategoryItem itemInfo) {
        // Separator and group rows are not clickable targets.
        if (itemInfo == null || itemInfo.getItemLevel() == PageCategoryItem.ItemLevel.SEPARATOR
                || itemInfo.getItemLevel() == PageCategoryItem.ItemLevel.GROUP) {
            return;
        }
        if (isGuest) {
            // For guests, login is required by default. If the addition is JSON, need_login must
            // equal 1 to require login, so a missing key allows the click through. Empty or
            // malformed addition text keeps login required.
            boolean needLogin = true;
            String addition = itemInfo.getAddition();
            if (!TextUtils.isEmpty(addition)) {
                try {
                    JSONObject addJsonObj = new JSONObject(addition);
                    needLogin = addJsonObj.optInt("need_login") == 1;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            if (needLogin) {
                JumpHelper.handleGuestClick(this);
                return;
            }
        }
        String uri = itemInfo.getTargetUri();
        // An item without a target URI shows a "future function" toast instead of jumping.
        if (TextUtils.isEmpty(uri)) {
            MeUtils.showToast(this, R.string.me_future_function);
        } else {
            Log.d(TAG, "onItemClick uri : " + uri);
            JumpHelper.UrlParamValue urlParamValue = new JumpHelper.UrlParamValue();
            // Passes the uid of the page being viewed to the jump target.
            urlParamValue.toUid = uid;
            JumpHelper.performJump(this, uri, itemInfo.getTargetType(), urlParamValue);
            // The item's tip is dismissed only after a jump has been started.
            adapter.dismissTip(itemInfo);
        }

    }

    private boolean isOtherTasksDone(LoadTask asyncTaskName) {
        boolean isDone = true;
        for (LoadTask name : LoadTask.values()) {
            // If asyncTaskName is one of the tasks, it is skipped; only the other tasks' flags
            // decide the result.
            if ((asyncTaskName != name) && (!taskStates.get(name))) {
                isDone = false;
                break;
            }
        }
        return isDone;
    }

    private void updateTitle() {
        if (isSelf) {
            getSupportActionBar().setTitle(R.string.me_my_homepage_title);
        } else {
            getSupportActionBar().setTitle(R.string.me_other_homepage_title);
        }
    }

    /**
     * For each item whose addition JSON has a valid msg_url, fetches an ItemMsg and copies its
     * message count and tip flag into the item. A failed request or bad JSON for one item is
     * printed and the loop moves on to the next item.
     */
    private class MsgCountTask extends AsyncTask<Void, PageCategoryItem, Void> {

        private List<PageCategoryItem> msgItems;

        public MsgCountTask(List<PageCategoryItem> items) {
            this.msgItems = items;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (msgItems == null || msgItems.size() == 0) {
                return null;
            }
            for (PageCategoryItem item : msgItems) {
                String addition = item.getAddition();
                if (!TextUtils.isEmpty(addition)) {
                    try {
                        JSONObject additionObj = new JSONObject(addition);
                        String msgUrl = additionObj.optString("msg_url");
                        if (JumpHelper.isValidUrl(msgUrl)) {
                            ClientResource mClientResource = null;
                            try {
                                mClientResource = new ClientResource(msgUrl);
                                ItemMsg appMsg = mClientResource.get(ItemMsg.class);
                                item.setMsgCount(appMsg.getMsgCount());
                                item.setShowTip(appMsg.getHasTip());
                                // Publishing after each item redraws the list as each count
                                // arrives rather than once at the end.
                                publishProgress(item);

                            } catch (ResourceException e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
            return null;
        }

        @Override
        protected void onProgressUpdate(PageCategoryItem... values) {
            super.onProgressUpdate(values);
            // Skips redraws after the activity has started finishing.
            if (values == null || values.length == 0 || isFinishing()) {
                return;
            }
            adapter.notifyDataSetChanged();
        }
    }

    private synchronized void finishRefresh() {
        // Marking every task done and setting the state back to NORMAL lets the next onRefresh
        // start a new cycle.
        setAllTaskStates(true);
        listView.onRefreshComplete();
        requestState = ListRequestState.NORMAL;

    }

    public void performBack(View v) {
        finish();
    }
}
