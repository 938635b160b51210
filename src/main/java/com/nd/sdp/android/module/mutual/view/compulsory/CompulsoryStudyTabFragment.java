/*
 * Hosts a study tab that shows one of three states, a loading view, a tappable error tip or the
 * main area, and swaps child fragments in a container as a radio group changes. Startup runs
 * through initShow: with no project id it reads a colon-separated sync key into the shared static
 * Config and calls initShow again. Once an id is known, it pushes the id to the legacy channel
 * helper and loads the channel list. Success stores the channels, builds the header overflow menu
 * once and shows the page. Login and app-init bus events rerun initShow, and the radio buttons
 * hide one child fragment and show the other.
 */
package com.nd.sdp.android.module.mutual.view.compulsory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.manager.BaseManager;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;
import com.nd.sdp.android.module.mutual.util.CmpLaunchUtil;
import com.nd.sdp.android.module.mutual.util.DependenciesCheckedUtil;
import com.nd.sdp.android.module.mutual.util.LoginValidateUtil;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.study.EleSubTabFragment;
import com.nd.sdp.android.module.mutual.view.study.IFloatIconInfo;
import com.nd.sdp.android.module.mutual.view.widget.HomeFloatingView;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuItem;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuPopWindows;
import com.nd.sdp.android.mutual.frame.view.utils.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * The fragment is its own radio group listener and also the item click listener handed to the
 * overflow popup in initCompMenuSpinner.
 */
@Deprecated
public class CompulsoryStudyTabFragment extends BaseStudyFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, IFloatIconInfo {

    /**
     * Bundle key for the checked radio button id, written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String KEY_COMP_CHECKED_RADIO_BUTTON_ID = "comp_checked_radio_button_id";
    private View mLoadingView;
    private TextView tvStaticTip;

    /**
     * Last logged-in user id seen by requestUserCheck; it is recorded only once a project id is
     * known.
     */
    private String mUserId;
    private View llMain;

    private HomeFloatingView mFloatView;

    private RelativeLayout mCompHeaderRL;
    private RadioGroup mCompRadioGroup;
    private ImageView mCompMenuIV;
    private View mCompMenuMaskView;

    /**
     * The overflow popup is rebuilt in initView for each new view, and mIsCompMenuSpinnerInited
     * guards against filling its menu twice.
     */
    private EleHeaderMenuPopWindows mCompMenuSpinner;
    private boolean mIsCompMenuSpinnerInited = false;
    CompMenuSpinnerDismissListener mCompMenuSpinnerDismissListener;
    /**
     * Turns true only after requestChannels succeeds; while it stays false, initShow reloads
     * whenever it is called again.
     */
    private boolean isInitShow;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_compulsory_study_tab;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // With retain on, the instance and its fields (mUserId) persist when the activity is
        // recreated. initView resets isInitShow and the menu-built flag for the new views.
        setRetainInstance(true);
        initData();
        initListener();
        initShow();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mCompRadioGroup != null) {
            outState.putInt(KEY_COMP_CHECKED_RADIO_BUTTON_ID, mCompRadioGroup.getCheckedRadioButtonId());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // getInt yields 0 if the key was never written, which happens when the radio group was
            // null at save time.
            int compCheckedButtonId = savedInstanceState.getInt(KEY_COMP_CHECKED_RADIO_BUTTON_ID);
            if (mCompRadioGroup != null) {
                mCompRadioGroup.check(compCheckedButtonId);
            }
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        requestFloatIconInfo();
        requestUserCheck();
    }

    private void initData() {
    }

    @Override
    protected void initView() {
        mLoadingView = getViewById(R.id.ele_mf_rl_loader);
        tvStaticTip = (TextView) getViewById(R.id.ele_mf_tv_static_tip);

        llMain = getViewById(R.id.ele_mf_rl_main);
        mFloatView = (HomeFloatingView) getViewById(R.id.ele_mf_float_view);

        mCompHeaderRL = (RelativeLayout) getViewById(R.id.ele_mf_rl_header);
        mCompRadioGroup = (RadioGroup) getViewById(R.id.ele_mf_rg_study);
        // Logged-in users start on the "mine" tab; otherwise the radio group keeps the selection
        // from the layout.
        if (mCompRadioGroup != null && UCManagerUtil.isUserLogin()) {
            mCompRadioGroup.check(R.id.ele_mf_rb_study_mine);
        }
        mCompMenuIV = (ImageView) getViewById(R.id.ele_mf_iv_extension);
        // Initial visibility only; initCompMenuSpinner later sets the icon to GONE or VISIBLE
        // depending on whether any menu items exist.
        mCompMenuIV.setVisibility(Config.sShowSearchBtn ? View.VISIBLE : View.INVISIBLE);
        mCompMenuIV.setImageDrawable(CommonSkinUtils.getDrawable(getActivity(),
                R.drawable.general_top_icon_more));
        mCompMenuSpinner = new EleHeaderMenuPopWindows(getActivity());
        mIsCompMenuSpinnerInited = false;
        isInitShow = false;
        mCompMenuMaskView = getViewById(R.id.ele_mf_mask_view);
    }

    private void initListener() {
        if (mCompRadioGroup != null) {
            mCompRadioGroup.setOnCheckedChangeListener(this);
        }

        if (mCompMenuIV != null) {
            // The mask is made visible before the null checks, and CompMenuSpinnerDismissListener
            // hides it again when the popup closes.
            mCompMenuIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCompMenuMaskView != null) {
                        mCompMenuMaskView.setVisibility(View.VISIBLE);
                    }
                    if (mCompMenuSpinner == null || mCompHeaderRL == null) {
                        return;
                    }
                    mCompMenuSpinner.showPopupWindow(mCompHeaderRL);
                }
            });
        }

        mCompMenuSpinnerDismissListener = new CompMenuSpinnerDismissListener();
        if (mCompMenuSpinner != null) {
            mCompMenuSpinner.setOnDismissListener(mCompMenuSpinnerDismissListener);
        }
        if (tvStaticTip != null) {
            // Tapping the error tip retries from the start: it shows the loader and reads the sync
            // key again, which leads back into initShow when a project id results.
            tvStaticTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    requestUcOrganizations();
                }
            });
        }
    }

    private void initCompMenuSpinner() {
        // The flag is set before any work, so each popup's menu is built at most once, even when
        // requestChannels succeeds again.
        if (!mIsCompMenuSpinnerInited) {
            mIsCompMenuSpinnerInited = true;
        } else {
            return;
        }
        // Stays empty when the component is not found, so the loop adds nothing and the icon is
        // hidden below.
        String[] menuKeys = {};
        ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.hy.elearning");
        if (componentBase != null) {
            String menu = componentBase.getComponentConfigBean().getProperty("ele_menu", "");
            if (TextUtils.isEmpty(menu)) {
                mCompMenuIV.setVisibility(View.GONE);
                return;
            }
            // Keys must match exactly, because split does no trimming: "search,qa" gives both
            // items, while "search, qa" matches only search, since " qa" carries a leading space.
            menuKeys = menu.split(",");

        }
        List<EleHeaderMenuItem> items = new ArrayList<>();
        for (int i = 0; i < menuKeys.length; i++) {
            if (menuKeys[i].contentEquals("search")) {
                // The numbers 4, 5, 6 and 8 are the item types that onItemClick switches on; items
                // keep the order of the configured keys.
                items.add(new EleHeaderMenuItem(R.drawable.ele_mf_general_top_ic_search_normal,
                        getString(R.string.ele_mf_compulsory_dropdown_search), 4));
            } else if (menuKeys[i].contentEquals("qa")) {
                // Each of qa, download and faq is added only when its dependency check passes;
                // search needs no check.
                if (DependenciesCheckedUtil.hasAnswerDependency()) {
                    items.add(new EleHeaderMenuItem(R.drawable.ele_mf_general_top_ic_chat_normal,
                            getString(R.string.ele_mf_compulsory_dropdown_problem), 5));
                }
            } else if (menuKeys[i].contentEquals("download")) {
                if (DependenciesCheckedUtil.hasDownloadDependency()) {
                    items.add(new EleHeaderMenuItem(R.drawable.ele_mf_general_top_ic_download_normal,
                            getString(R.string.ele_mf_compulsory_dropdown_download), 6));
                }
            } else if (menuKeys[i].contentEquals("faq")) {
                if (DependenciesCheckedUtil.hasFaqDependency()) {
                    items.add(new EleHeaderMenuItem(R.drawable.ele_mutual_menu_faq,
                            getString(R.string.ele_mf_compulsory_dropdown_faq), 8));
                }
            }
        }
        // With no usable keys the menu icon is hidden, so the popup can never be opened empty.
        if (items.isEmpty()) {
            mCompMenuIV.setVisibility(View.GONE);
        } else {
            mCompMenuIV.setVisibility(View.VISIBLE);
            if (mCompMenuSpinner != null) {
                mCompMenuSpinner.initCompPop(items, this, 0);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (mCompMenuSpinner != null) {
            mCompMenuSpinner.dismiss();
        }
        List<EleHeaderMenuItem> menuItems = mCompMenuSpinner.getDataList();
        if (menuItems == null) {
            return;
        }
        EleHeaderMenuItem item = menuItems.get(position);

        // Each case takes the newer component route when its Config flags allow it, and otherwise
        // the legacy channel helper; if that helper is null, nothing opens.
        switch (item.getType()) {
            case 4:
                // Search checks only Config.isMyStudy2, while qa and download also need the
                // "emylearn" channel to be present.
                if (Config.isMyStudy2) {
                    CmpLaunchUtil.goSearchRecommend(getActivity());
                } else {
                    OldElearningIChannelHelper oldElearningIChannelHelper =
                            ChannelFactory.getOldElearningChannelHelper();
                    if(oldElearningIChannelHelper != null) {
                        oldElearningIChannelHelper.startSearchActivity(
                                getActivity(), UCManagerUtil.getUserId(), String.valueOf(Config.getProjectId()));
                    }
                }
                break;
            case 5:
                if (ChannelFactory.isContainChannel("emylearn")
                        && Config.isMyStudy2) {
                    CmpLaunchUtil.goQaPage(getContext());
                } else {
                    OldElearningIChannelHelper oldElearningIChannelHelper =
                            ChannelFactory.getOldElearningChannelHelper();
                    if(oldElearningIChannelHelper != null) {
                        oldElearningIChannelHelper.startQaActivity(
                                getActivity());
                    }
                }
                break;
            case 6:
                if (ChannelFactory.isContainChannel("emylearn")
                        && Config.isMyStudy2) {
                    CmpLaunchUtil.goDownloadPage(getContext());
                } else {
                    OldElearningIChannelHelper oldElearningIChannelHelper =
                            ChannelFactory.getOldElearningChannelHelper();
                    if(oldElearningIChannelHelper != null){
                        oldElearningIChannelHelper.startDownloadActivity(
                                getActivity(), UCManagerUtil.getUserId());
                    }
                }
                break;
            case 8:
                // With no break here, case 8 falls into default, which only breaks, so there is no
                // further effect.
                CmpLaunchUtil.goFaqPage(getContext());
            default:
                break;
        }
    }

    /**
     * 先判断当前项目ID是否为0，为0重新拉取数据，如果不为0再判断是否初始化了UI
     */
    private void initShow() {
        if (Config.getProjectId() == 0) {
            showLoading();
            requestUcOrganizations();
        } else if (!isInitShow) {
            setElearningData();
            showResult();
        }

    }

    private void showResult() {
        // The helper calls run synchronously in this order; only requestChannels is asynchronous,
        // and its result alone decides which view state appears.
        requestChannelTargetId();
        requestFloatIconInfo();
        requestAreaInfo();
        requestUserCheck();
        requestChannels();
    }

    private void requestChannels() {
        // Null, missing or empty items count as failure just like an error, and both show the
        // load-fail tip that can be tapped to retry.
        bind(BaseManager.getBizApi().getChannels(Config.getProjectId()))
                .subscribe(new Action1<ProjectStudyTypes>() {
                    @Override
                    public void call(ProjectStudyTypes projectStudyTypes) {
                        if (projectStudyTypes == null || projectStudyTypes.getItems() == null
                                || projectStudyTypes.getItems().size() == 0) {
                            showStaticTip(R.string.ele_listview_loadfail);
                        } else {
                            // The channel items are handed to Config before the menu and page are
                            // built, so those steps run after the new channel list has been
                            // stored.
                            Config.ChannelConfig(projectStudyTypes.getItems());
                            initCompMenuSpinner();
                            showPageContent();
                            // Set last and only on success, so any failed attempt leaves initShow
                            // free to reload.
                            isInitShow = true;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showStaticTip(R.string.ele_listview_loadfail);
                        showSnackBar(throwable);

                    }
                });
        }

    private void requestChannelTargetId() {
        // Repeats the push that initShow already made, so the helper has the current project and
        // client ids before initChannelTargetId runs.
        setElearningData();
        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if(oldElearningIChannelHelper != null) {
            oldElearningIChannelHelper.initChannelTargetId();
        }
    }

    private Observable<String> getProjectInfo() {
        // defer reads the sync key at subscription time, so each retry sees the current value
        // rather than one captured when the Observable was built.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(ElearningConfigs.getSyncSrcKey());
            }
        });
    }

    private void analysisKey(String srcKey) {
        // Expects "project:client:appKey"; for example "12:34:abc" sets project 12, client 34 and
        // app key "abc". An empty project or client part gives 0. With fewer than three parts
        // Config is left as it was.
        String[] ids = srcKey.split(":");
        if (ids != null && ids.length >= 3) {
            Config.sProjectId = TextUtils.isEmpty(ids[0]) ? 0 : Long.valueOf(ids[0]);
            Config.sClientId = TextUtils.isEmpty(ids[1]) ? 0 : Long.valueOf(ids[1]);
            Config.sAppKey = ids[2];
        }
    }

    private void requestUcOrganizations() {
        // On success, a zero project id after parsing shows the failure tip; a non-zero id calls
        // initShow, which now takes the loading branch.
        bind(getProjectInfo())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showStaticTip(R.string.ele_get_ucorganizations_fail);
                    }

                    @Override
                    public void onNext(String srcKey) {
                        analysisKey(srcKey);
                        if (Config.getProjectId() == 0) {
                            showStaticTip(R.string.ele_get_ucorganizations_fail);
                        } else {
                            initShow();
                        }
                    }
                });
    }

    private void setElearningData() {
        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if(oldElearningIChannelHelper != null) {
            // Sends the current project id as a string and the client id narrowed to int, both
            // read from Config.
            oldElearningIChannelHelper.setProjceId(String.valueOf(Config.getProjectId()),(int) Config.getClientId());
        }
    }

    @Override
    public void requestFloatIconInfo() {
        if (Config.getProjectId() == 0) {
            return;
        }

    }


    private void requestAreaInfo() {
    }

    private void requestUserCheck() {
        // Example: with A recorded, resuming as A returns at once; as B with project 12, mUserId
        // becomes B; as B with project 0, it stays A. When nobody is logged in, nothing changes.
        if (UCManagerUtil.isUserLogin()) {
            String changeUserId = UCManagerUtil.getUserId();
            if (mUserId != null && mUserId.equals(changeUserId)) {
                return;
            } else if (Config.getProjectId() != 0) {
                mUserId = changeUserId;
            }
        }
    }

    private void showPageContent() {
        // Loading, tip and main content are exclusive states: each of the three show methods makes
        // one visible and hides the other two.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (tvStaticTip != null) {
            tvStaticTip.setVisibility(View.GONE);
        }
        if (llMain != null) {
            llMain.setVisibility(View.VISIBLE);
        }
        showHeader();
        showBody();
    }

    private void showLoading() {
        if (llMain != null) {
            llMain.setVisibility(View.GONE);
        }
        if (tvStaticTip != null) {
            tvStaticTip.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void showStaticTip(final int tipResId) {
        if (llMain != null) {
            llMain.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (tvStaticTip != null) {
            tvStaticTip.setVisibility(View.VISIBLE);
            tvStaticTip.setText(tipResId);
        }
    }

    private void showHeader() {
        showCompModeHeader();
    }

    private void showBody() {
        showCompModeBody();
    }

    private void showCompModeHeader() {
        if (mCompHeaderRL != null) {
            mCompHeaderRL.setVisibility(View.VISIBLE);
        }
    }

    private void showCompModeBody() {
        // Applies the current selection on first display. If loginValidate refuses the mine tab,
        // checking find-course fires onCheckedChanged, which shows the find-course tag;
        // getStudyTabFragment returns null, so nothing is added there.
        if (mCompRadioGroup != null) {
            int radioButtonId = mCompRadioGroup.getCheckedRadioButtonId();
            if (radioButtonId == R.id.ele_mf_rb_find_course) {
                hideFragment(getStudyMineTag());
                showFragment(EleSubTabFragment.TAG);
            } else {
                if (LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager())) {
                    hideFragment(EleSubTabFragment.TAG);
                    showFragment(getStudyMineTag());
                } else if (mCompRadioGroup != null) {
                    mCompRadioGroup.check(R.id.ele_mf_rb_find_course);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Responds only to a view with the extension icon id and opens legacy search with the
        // current user and project ids.
        if (view.getId() == R.id.ele_mf_iv_extension) {
            OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if(oldElearningIChannelHelper !=null) {
                oldElearningIChannelHelper.startSearchActivity(getActivity(), UCManagerUtil.getUserId(), String.valueOf(Config.getProjectId()));
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int resId) {
        onCompRadioButtonCheckChange(resId);
    }

    private void onCompRadioButtonCheckChange(int resId) {
        // Calling check from inside the listener re-enters it with the find-course id, which takes
        // the first branch, so there is no loop.
        if (resId == R.id.ele_mf_rb_find_course) {
            hideFragment(getStudyMineTag());
            showFragment(EleSubTabFragment.TAG);
        } else {
            if (LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager())) {
                hideFragment(EleSubTabFragment.TAG);
                showFragment(getStudyMineTag());
            } else if (mCompRadioGroup != null) {
                mCompRadioGroup.check(R.id.ele_mf_rb_find_course);
            }

        }
    }

    @ReceiveEvents(name = "mfAucUserLoginSuccess")
    private void onUserLoginSuccess() {
        initShow();
        EventBus.clearStickyEvents("mfAucUserLoginSuccess");
    }

    @ReceiveEvents(name = "afterIndustryEduAppInit")
    private void afterIndustryEduAppInit() {
        initShow();
    }

    @ReceiveEvents(name = "ele_f_go_to_all_courses")
    private void shiftToDiscoverCoursePage() {
        if (mCompRadioGroup != null) {
            mCompRadioGroup.check(R.id.ele_mf_rb_find_course);
        }
    }

    private void hideFragment(String tag) {
        // Only a fragment that exists and is visible is hidden. Executing pending transactions at
        // once means a following showFragment sees the updated state.
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null && !fragment.isHidden()) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    private void showFragment(String tag) {
        // Reuses a fragment found by tag or adds a new one to the study container. A newly added
        // fragment is not hidden, so the show call is skipped for it.
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment == null) {
            fragment = createFragment(tag);
            if (fragment == null) {
                // If no fragment can be created, the transaction that was begun is dropped without
                // a commit.
                return;
            }
            transaction.add(R.id.ele_mf_fl_study_tab, fragment, tag);
        }

        if (fragment != null && fragment.isHidden()) {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    private Fragment createFragment(String tag) {
        // Only EleSubTabFragment.TAG maps to the study tab fragment; every other tag gets the mine
        // fragment.
        Fragment fragment;

        if (tag.equals(EleSubTabFragment.TAG)) {
            fragment = getStudyTabFragment();
        } else {
            fragment = getStudyMineFragment();
        }
        return fragment;
    }

    /**
     * 必修页面新老版本逻辑判断
     *
     * @return fragment
     */
    public Fragment getStudyMineFragment() {
        Fragment fragment = null;
        // The "eforcelearn" channel is used when it exists and Config.isForceStudy2 is set;
        // otherwise the legacy helper's "forcestudy" fragment is used, and the result can be null.
        if (ChannelFactory.isContainChannel("eforcelearn")
                && Config.isForceStudy2) {
            fragment = ChannelFactory.getChannel("eforcelearn").
                    getChannelFragment("eforcelearn");
        } else {
            OldElearningIChannelHelper helper = ChannelFactory.getOldElearningChannelHelper();
            if (helper != null) {
                fragment = helper.getChannelFragment("forcestudy");
            }
        }
        return fragment;
    }

    /**
     * 找课页面，当前不提供
     *
     * @return fragment
     */
    @Nullable
    public Fragment getStudyTabFragment() {
        return null;
    }

    public String getStudyMineTag() {
        // The tag is the simple class name of whatever getStudyMineFragment returns, or "mine"
        // when it returns null, so hideFragment and showFragment look up the same fragment.
        return getStudyMineFragment() == null ? "mine" : getStudyMineFragment().getClass().getSimpleName();
    }

    private class CompMenuSpinnerDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            if (mCompMenuMaskView != null) {
                mCompMenuMaskView.setVisibility(View.GONE);
            }
        }
    }
}
