/*
 * Shows the app box screen: apps grouped by category, a keyword search over the loaded list, a
 * refresh menu item, an ad banner and version notes for upgrade dialogs. onCreate inflates the
 * layout, then runs initView, initEvent and initData, and initData makes the first requestAppData
 * call. requestAppData moves mRefreshState from NORMAL to LOADING_CACHE and asks
 * AppActivityController for the list. Results come back through the public onGetCacheAppListFinish
 * (sets LOADING_NET), onGetAppListFinish, onGetAppListFail and onLoadAppListFinish (back to
 * NORMAL). Search filters the list already in mAppGroupAdapter and swaps the visible list views,
 * and back leaves search mode before it closes the activity.
 */
package com.nd.android.sdp.extend.appbox_ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.sdp.extend.appbox_ui.AppboxComponent;
import com.nd.android.sdp.extend.appbox_ui.AppboxConfig;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.adapter.AppAdapter;
import com.nd.android.sdp.extend.appbox_ui.adapter.AppGroupListAdapter;
import com.nd.android.sdp.extend.appbox_ui.business.AppActivityController;
import com.nd.android.sdp.extend.appbox_ui.impl.ExternalAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.EventAspect;
import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.urlParam.UrlMacroparameterUtils;

/**
 * 应用箱主界面
 */
public class AppboxActivity extends SocialBaseCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
        ISocialLoginListener, DialogInterface.OnDismissListener, ExternalAppLaunch.Callback,
        Toolbar.OnMenuItemClickListener {

    /**
     * Intent extra read in initView; when the caller leaves it out, getBooleanExtra gives false
     * and the up arrow is hidden.
     */
    public static final String PARAM_SHOW_BACK_BUTTON = "show_back_button";
    /**
     * Built at field initialization with this activity, so it exists before onCreate runs
     * initData.
     */
    private AppActivityController mController = new AppActivityController(this);
    private TextView mTipView;
    private LinearLayout mNoDataLayout;
    private ImageView mIvNoResult;
    private TextView mTvToAddApp;
    private ListView mLvAppGroup;
    private ListView mLvAppSearch;
    private AppGroupListAdapter mAppGroupAdapter;
    private AppGroupListAdapter mAppSearchAdapter;
    private View mFlLoading;
    /**
     * Handler() binds to the looper of the thread that constructs the activity; getUiHandler hands
     * it out.
     */
    private InternalHandler mInternalHandler = new InternalHandler();

    private View mSearchLayout;
    private EditText mSearchText;
    /**
     * True while search results or the no-result tip are shown; performBackPressed checks it to
     * leave search instead of finishing.
     */
    private boolean mInSearchMode = false;
    /**
     * Overwritten in initView from the intent extra, so the true default here never takes effect.
     */
    private boolean mNeedBackBtn = true; // 默认要求显示返回按钮
    /**
     * Mirrors the last visibility asked of the refresh menu item.
     */
    private boolean mNeedShowRefreshMenu = false;

    private AdvertView mAdvertView;

    /**
     * Dialog whose version note is pending; onLoadVersionNoteFinish matches its tag, and onDismiss
     * clears it.
     */
    private UpgradeDialog mUpgradeDialog;

    private Toolbar mToolbar;

    private enum RefreshState {
        NORMAL, LOADING_CACHE, LOADING_NET, FINISH
    }

    /**
     * Read and written inside synchronized(this) blocks; any value other than NORMAL makes
     * requestAppData refuse a new load with a toast.
     */
    private volatile RefreshState mRefreshState = RefreshState.NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 关闭默认背景
        getWindow().setBackgroundDrawable(null);

        EventAspect.statisticsEvent(this, "social_appbox_appList", null);

        // Inflates with a themed context so the views take CommonBase_Theme; the decor view is
        // passed as parent with attachToRoot false, so layout params resolve without attaching.
        LayoutInflater inflater = LayoutInflater.from(StyleUtils.getThemeContext(this, R.style.CommonBase_Theme));
        View view = inflater.inflate(R.layout.appbox_activity_app_list, (ViewGroup) getWindow().getDecorView(), false);
        setContentView(view);
        // initView must come before initData, because requestAppData touches mNoDataLayout,
        // mFlLoading and mAdvertView.
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_appbox_applist");
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.appbox_name);
        mToolbar.setNavigationOnClickListener(mNavigationOnClickListener);

        // 根据"show_back_button"参数决定是否显示返回按钮
        mNeedBackBtn = getIntent().getBooleanExtra(PARAM_SHOW_BACK_BUTTON, false);

        // With the extra absent or false the up arrow stays hidden; search mode can still turn it
        // on for a while.
        updateBackView(mNeedBackBtn);

        mAdvertView = (AdvertView) findViewById(R.id.appbox_advert_view);
        // Ad URL parameters are set only for a logged-in non-guest user; onLogin sets them later
        // for users who log in on this screen.
        if (!UCManager.getInstance().isGuest() && UCManager.getInstance().getCurrentUser() != null) {
            User user = UCManager.getInstance().getCurrentUser().getUser();
            if (null != user) {
                UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
                urlParamValue.toUid = user.getUid();
                urlParamValue.displayName = UserHelper.getUserDisplayName(user);
                mAdvertView.setUrlParamValue(urlParamValue);
            }
        }

        mTipView = (TextView) findViewById(R.id.app_search_tip_view);
        mFlLoading = findViewById(R.id.flLoading);

        mLvAppGroup = (ListView) findViewById(R.id.app_list);
        mAppGroupAdapter = new AppGroupListAdapter(this, this);
        mLvAppGroup.setAdapter(mAppGroupAdapter);

        mSearchLayout = findViewById(R.id.appbox_search_layout);
        mSearchText = (EditText) findViewById(R.id.appbox_search_edit);
        mLvAppSearch = (ListView) findViewById(R.id.app_search_list);

        mNoDataLayout = (LinearLayout) findViewById(R.id.layout_app_no_data);
        mTvToAddApp = (TextView) findViewById(R.id.app_add_app);
        mIvNoResult = (ImageView) findViewById(R.id.app_noresule_img);

        // The search bar is shown only when the static flag is set; onLoadAppListFinish decides
        // again after each load.
        if (AppboxComponent.sShowSearchBar) {
            mSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener mNavigationOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toolbar navigation shares the back logic, so while searching it leaves search mode
            // instead of closing.
            performBackPressed();
        }
    };

    private void updateBackView(boolean needBackBtn) {
        if (needBackBtn) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    private void initEvent() {
        findViewById(R.id.appbox_search_btn).setOnClickListener(this);
        // This key must match the one passed to unregister in onDestroy.
        SocialLoginListenerUtils.getInstance().register("appbox_login_listener", this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 刷新按钮
        MenuItem refresh = menu.add(Menu.NONE, 1, 100, R.string.appbox_menu_refresh);
        // Item id 1 is the key that onMenuItemClick and updateRefreshMenu look up.
        refresh.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(refresh, R.drawable.general_top_icon_refresh);
        // Menu clicks go through the toolbar listener, not onOptionsItemSelected.
        mToolbar.setOnMenuItemClickListener(this);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled = true;
        switch (menuItem.getItemId()) {
            case 1:
                EventAspect.statisticsEvent(this, "social_appbox_force_refresh", null);
                // isInit false means that with no network the request stops after the toast;
                // isForce is passed on to the controller.
                requestAppData(false, true);
                break;

            default:
                handled = false;
        }
        return handled;
    }

    private void initData() {
        // Config is initialized before the first request so the controller can use it.
        AppboxConfig.initConfig(getApplicationContext());
        requestAppData(true, false);
    }

    /**
     * Starts one load at a time. isInit lets the first load go on without a network so cached data
     * can still appear, e.g. offline at launch: toast, then LOADING_CACHE and the request; offline
     * refresh: toast and return.
     */
    private void requestAppData(boolean isInit, boolean isForce) {

        // Checking and setting the state under one lock stops two quick taps from both starting a
        // load.
        synchronized (this) {
            if (mRefreshState != RefreshState.NORMAL) {
                AppUtil.showToast(this, R.string.appbox_refreshing_text);
                return;
            }

            if (!Tools.isNetworkAvailable(this)) {
                AppUtil.showToast(this, R.string.appbox_network_error_to_set_network);
                if (!isInit) {
                    return;
                }
            }
            mRefreshState = RefreshState.LOADING_CACHE;
        }

        mNoDataLayout.setVisibility(View.GONE);
        mFlLoading.setVisibility(View.VISIBLE);
        // Refresh is hidden while loading; onLoadAppListFinish shows it again.
        updateRefreshMenu(false);

        mController.getAppList(isForce);

        // The ad banner refreshes alongside the list.
        mAdvertView.refreshAsync("APPLIST", "applist");
    }

    private void updateRefreshMenu(boolean needShowRefreshMenu) {
        mNeedShowRefreshMenu = needShowRefreshMenu;
        // During onCreate the menu has no item 1 yet, so the null check skips the visibility
        // change.
        MenuItem refresh = mToolbar.getMenu().findItem(1);
        if (refresh != null) {
            refresh.setVisible(mNeedShowRefreshMenu);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only clicks from an AppAdapter are handled; position is checked against its list size
        // before use.
        Adapter adapter = adapterView.getAdapter();
        if (adapter instanceof AppAdapter) {
            List<AppCategoryItem> apps = ((AppAdapter) adapter).getAppList();
            if (apps != null && position < apps.size()) {
                AppCategoryItem app = apps.get(position);
                mController.executeApp(app);

                // 统计应用名称
                Map<String, String> params = new HashMap<>();
                // Records which app was opened for statistics.
                params.put("app_name", app.getName());
                EventAspect.statisticsEvent(this, "social_appbox_goto_application", params);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // 处理各个地方的点击事件
        final int id = view.getId();
        if (id == R.id.appbox_search_btn) {
            // The keyword is trimmed, so input of only spaces becomes empty and is rejected with a
            // toast.
            requestAppSearch(mSearchText.getText().toString().trim());
            EventAspect.statisticsEvent(this, "social_appbox_search", null);
        }
    }

    private void requestAppSearch(String sKeyword) {
        if (TextUtils.isEmpty(sKeyword)) {
            AppUtil.showToast(this, R.string.appbox_search_keyword_empty);
        } else {
            // Search mode turns the back arrow on even if the intent hid it, so the user can
            // always leave search.
            mInSearchMode = true;
            updateRefreshMenu(false);
            mLvAppGroup.setVisibility(View.GONE);
            updateBackView(true);
            mFlLoading.setVisibility(View.VISIBLE);
            // Searches only the category list already loaded into the group adapter; no network
            // request is made.
            List<AppCategory> searchResult = AppUtil.searchFromLocal(mAppGroupAdapter.getAppCategoryList(), sKeyword);
            if (searchResult.isEmpty()) {
                // 搜索App没有结果
                String wholeStr = String.format(getString(R.string.appbox_search_noresult_tip1), " \"" + sKeyword
                        + "\" ");
                // For keyword ab the formatted text holds "ab" in quotes; the span runs from the
                // first quote to one past the last, enlarging both quotes and the keyword 1.5
                // times.
                SpannableString tip = new SpannableString(wholeStr);
                int begin = wholeStr.indexOf("\"");
                int end = wholeStr.lastIndexOf("\"");
                if (begin != -1 && end != -1) {
                    tip.setSpan(new RelativeSizeSpan(1.5f), begin, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // showTipView also hides the loading view and both lists.
                showTipView(tip, R.drawable.general_not_icon_seach, getString(R.string.appbox_search_noresult_tip2));
            } else {
                // 展示搜索结果列表
                mFlLoading.setVisibility(View.GONE);
                mNoDataLayout.setVisibility(View.GONE);
                mLvAppSearch.setVisibility(View.VISIBLE);
                // The search adapter is created once and reused for later searches.
                if (mAppSearchAdapter == null) {
                    mAppSearchAdapter = new AppGroupListAdapter(this, this);
                    mLvAppSearch.setAdapter(mAppSearchAdapter);
                }
                mAppSearchAdapter.setAppCategoryList(searchResult);
                mAppSearchAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the empty/no-result panel with the given text, image and second line, and hides both
     * lists and the loader.
     */
    private void showTipView(CharSequence tip, int imgRes, String tip2) {
        mNoDataLayout.setVisibility(View.VISIBLE);
        mTipView.setText(tip);
        mIvNoResult.setImageResource(imgRes);
        mTvToAddApp.setText(tip2);
        mLvAppSearch.setVisibility(View.GONE);
        mLvAppGroup.setVisibility(View.GONE);
        mFlLoading.setVisibility(View.GONE);
    }

    private void performBackPressed() {
        // Back first leaves search mode and shows the group list and refresh menu again.
        if (mInSearchMode) {
            mInSearchMode = false;
            mLvAppSearch.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.GONE);
            mLvAppGroup.setVisibility(View.VISIBLE);
            updateRefreshMenu(true);
            // The up arrow is hidden again only if the intent did not ask for it.
            if (!mNeedBackBtn) {
                updateBackView(false);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A null result keeps the current list; the loader is hidden later by onLoadAppListFinish.
     */
    public void onGetAppListFinish(AppList result) {
        if (result != null) {
            mLvAppGroup.setVisibility(View.VISIBLE);
            mAppGroupAdapter.setAppCategoryList(result.getCategoryList());
            mAppGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cached data hides the loader at once; the state moves to LOADING_NET even on a null result,
     * so new requests stay blocked until onLoadAppListFinish.
     */
    public void onGetCacheAppListFinish(AppList result) {
        if (result != null) {
            mLvAppGroup.setVisibility(View.VISIBLE);
            mAppGroupAdapter.setAppCategoryList(result.getCategoryList());
            mAppGroupAdapter.notifyDataSetChanged();
            mFlLoading.setVisibility(View.GONE);
        }
        synchronized (this) {
            mRefreshState = RefreshState.LOADING_NET;
        }
    }

    public void onGetAppListFail(Throwable error) {
        // Only shows a toast; the refresh state is restored by onLoadAppListFinish.
        AppUtil.showToast(this, AppUtil.getErrorMsg(this, error));
    }

    /**
     * Last step of a load: hides the loader, shows refresh and sets NORMAL. A null list shows a
     * retry tip with an empty second line, an empty list shows no-result plus the add-app text,
     * and a filled list shows the search bar per the flag.
     */
    public void onLoadAppListFinish() {
        mFlLoading.setVisibility(View.GONE);
        updateRefreshMenu(true);
        List<AppCategory> list = mAppGroupAdapter.getAppCategoryList();

        if (list == null) {
            mSearchLayout.setVisibility(View.GONE);
            showTipView(getString(R.string.appbox_get_err_retry), R.drawable.general_not_icon_social, "");
        } else if (list.isEmpty()) {
            mSearchLayout.setVisibility(View.GONE);
            showTipView(getString(R.string.appbox_get_no_result), R.drawable.general_not_icon_social,
                    getString(R.string.appbox_add_app));
        } else if (AppboxComponent.sShowSearchBar) {
            mSearchLayout.setVisibility(View.VISIBLE);
        }
        synchronized (this) {
            mRefreshState = RefreshState.NORMAL;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the pending dialog only when the dismissed upgrade dialog has the same tag, so a
        // late note is not written to a closed dialog.
        if (dialog instanceof UpgradeDialog) {
            UpgradeDialog temp = (UpgradeDialog) dialog;
            if (temp.getTag().equals(mUpgradeDialog.getTag())) {
                mUpgradeDialog = null;
            }
        }
    }

    @Override
    public void onAsyncLoadVersionNote(AppCategoryItem app, UpgradeDialog upgradeDialog) {
        // The dialog is stored before the request so onLoadVersionNoteFinish can match its tag
        // against the app id.
        mUpgradeDialog = upgradeDialog;
        mController.getAppVersionNote(app);
    }

    public void onLoadVersionNoteFinish(AppCategoryItem app, String note) {
        // The note is applied only if the pending dialog's tag equals the app id; a null note
        // becomes an empty string.
        if (mUpgradeDialog != null && mUpgradeDialog.getTag().equals(app.getId())) {
            if (note == null) {
                note = "";
            }
            mUpgradeDialog.updateVersionHistory(note);
        }
    }

    public Handler getUiHandler() {
        return mInternalHandler;
    }

    public void notifyDataChanged(AppCategoryItem item) {
        // Refreshes the whole group list, whatever item is passed.
        mAppGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        performBackPressed();
    }

    /**
     * 触摸空白处时，隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On press-down, hides the soft keyboard when AppUtil judges the touch should hide it,
        // then dispatches as normal.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (AppUtil.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Other actions go to the window directly and fall back to onTouchEvent, bypassing
        // super.dispatchTouchEvent.
        return onTouchEvent(ev);
    }

    private static class InternalHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Adds no message handling of its own.
            super.handleMessage(msg);
        }
    }

    @Override
    public void onLogin() {
        // 登录成功，重新加载应用包列表
        requestAppData(true, false);

        // After login, the ad banner's URL parameters are refreshed with the new user; the reload
        // above only toasts if a load is already running.
        User user = UCManager.getInstance().getCurrentUser().getUser();
        if (null != user) {
            UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
            urlParamValue.toUid = user.getUid();
            urlParamValue.displayName = UserHelper.getUserDisplayName(user);
            mAdvertView.setUrlParamValue(urlParamValue);
        }
    }

    @Override
    public void onLoginCancel() {
        //登录取消
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the session and page that onResume opened.
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_appbox_applist");
    }

    @Override
    protected void onDestroy() {
        // Unregisters the login listener before the activity is torn down, under the key used in
        // initEvent.
        SocialLoginListenerUtils.getInstance().unregister("appbox_login_listener", this);
        super.onDestroy();
    }

}
