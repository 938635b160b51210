/*
 * Hosts a study tab that must know a project id before it can show content. On creation it binds
 * its views, then initShow either parses a project key from ElearningConfigs into Config, when no
 * project id is known yet, or loads the channel list. Once that list arrives non-empty it reveals
 * the main area holding an EleSubTabFragment child. The "all" and "mine" radio buttons swap child
 * fragments through the child FragmentManager, and the search button routes to one of two search
 * screens. initFields must run before initShow, showMain or showLoader, because all three touch
 * the views it binds.
 */
package com.nd.sdp.android.module.mutual.view.elearning;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import com.nd.sdp.android.module.mutual.util.EleAnalyticsUtils;
import com.nd.sdp.android.module.mutual.util.LoginValidateUtil;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.study.EleSubTabFragment;
import com.nd.sdp.android.module.mutual.view.study.IFloatIconInfo;
import com.nd.sdp.android.module.mutual.view.widget.HomeFloatingView;
import com.nd.sdp.android.mutual.frame.view.utils.UCManagerUtil;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func0;

public class EleStudyTabFragment extends BaseStudyFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, IFloatIconInfo {
    private View llMain;
    private TextView tvStaticTip;
    private View rlLoader;
    private RadioGroup mRgStudy;
    private ImageView mIvSearch;
    private String mUserId;

    //是否二级页面进入
    private boolean isSecondaryPage;
    private ImageView mEleHomeBackButton;
    /**
     * Becomes true only after a non-empty channel list has been applied; from then on initShow
     * returns at once, so login events and retries do not reload.
     */
    private boolean isInitShow;
    private boolean isInitFields;//一些view和变量是否已经初始化了
    private HomeFloatingView mFloatView;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_elearning_study_tab;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Retaining the instance keeps isInitShow and mUserId when the activity is recreated, so a
        // tab that already loaded can skip straight to the main view.
        setRetainInstance(true);

        // initData must precede initFields, which reads isSecondaryPage to decide whether the back
        // button is shown.
        initData();
        initFields();
        // On a fresh instance isInitShow is false, so the loader shows until initShow's request
        // chain finishes.
        if (isInitShow) {
            showMain();
        } else {
            showLoader();
        }
        initShow();
    }

    private void initData() {
        isSecondaryPage = getActivity().getIntent().getBooleanExtra("is_show_back", false);
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();

        requestFloatIconInfo();
        requestUserCheck();
    }

    @Override
    protected void initView() {
        mRgStudy = (RadioGroup) getViewById(R.id.ele_mf_rg_study);
        mIvSearch = (ImageView) getViewById(R.id.ele_mf_iv_extension);
        // The search button stays INVISIBLE rather than GONE, so it keeps its place in the header
        // layout.
        mIvSearch.setVisibility(Config.sShowSearchBtn ? View.VISIBLE : View.INVISIBLE);
        mIvSearch.setImageDrawable(CommonSkinUtils.getDrawable(getActivity(), R.drawable.general_top_icon_search_android));

        mFloatView = (HomeFloatingView)getViewById(R.id.ele_mf_float_view);

        mIvSearch.setOnClickListener(this);
        mRgStudy.setOnCheckedChangeListener(this);
    }

    /**
     * 每当初始化变量结束, 以及projectId发生变化之后, 都会回调 initShow()
     */
    private void initShow(){
        // Both flags gate the work: views must be bound first, and a finished load is never
        // repeated.
        if (!isInitFields || isInitShow){//没有初始化field 或者 已经初始化过show 什么都不做
            return;
        }
        long projectId = Config.getProjectId();
        // A zero id means the key has not been parsed yet; requestUcOrganizations fills Config and
        // calls back into initShow, which then takes the else branch.
        if (projectId == 0){//去拿projectId
            showLoader();
            requestUcOrganizations();
        }else{//已经有projectId了
            setElearningData();
            initMainShow();
        }

    }

    /**
     * 初始化主要页面view 在projectIId ready 的前提下
     */
    private void initMainShow(){
        requestFloatIconInfo();
        requestAreaInfo();
        requestUserCheck();
        requestChannels();
    }

    private void requestChannels() {
        // A null, empty or failed result shows the load-fail tip and leaves isInitShow false, so
        // tapping the tip runs the key and channel requests again.
        bind(BaseManager.getBizApi().getChannels(Config.getProjectId()))
                .subscribe(
                        new Action1<ProjectStudyTypes>() {
                            @Override
                            public void call(ProjectStudyTypes projectStudyTypes) {
                                if(projectStudyTypes != null && projectStudyTypes.getItems() != null && projectStudyTypes.getItems().size() != 0){
                                    Config.ChannelConfig(projectStudyTypes.getItems());

                                    showMain();
                                    isInitShow = true;
                                }else {
                                    showStaticTip(R.string.ele_listview_loadfail);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showStaticTip(R.string.ele_listview_loadfail);
                                showSnackBar(throwable);
                            }
                        }
                );
    }

    /**
     * 请求悬浮框图标信息
     */
    @Override
    public void requestFloatIconInfo() {
        long projectId = Config.getProjectId();
        //若projectId为0， 则不能进行数据请求
        if (projectId == 0) {
            return;
        }
    }

    private void showMain(){
        // Skips the view changes when the views are not bound yet, since llMain and the other
        // fields would still be null.
        if(!isInitFields)return;
        rlLoader.setVisibility(View.GONE);
        tvStaticTip.setVisibility(View.GONE);
        llMain.setVisibility(View.VISIBLE);
        showFragment(EleSubTabFragment.TAG);
    }

    private void showLoader(){
        llMain.setVisibility(View.GONE);
        tvStaticTip.setVisibility(View.GONE);
        rlLoader.setVisibility(View.VISIBLE);
    }

    private void showStaticTip(int tipResId){
        llMain.setVisibility(View.GONE);
        rlLoader.setVisibility(View.GONE);
        tvStaticTip.setVisibility(View.VISIBLE);
        tvStaticTip.setText(tipResId);
    }

    private void initFields(){
        llMain = getViewById(R.id.ele_mf_rl_main);
        tvStaticTip = (TextView) getViewById(R.id.ele_mf_tv_static_tip);
        rlLoader = getViewById(R.id.ele_mf_rl_loader);

        mEleHomeBackButton = (ImageView) getViewById(R.id.ele_home_iv_back);
        // The back button is only made visible here for a secondary page; its click finishes the
        // host activity.
        if(isSecondaryPage){
            mEleHomeBackButton.setVisibility(View.VISIBLE);
        }
        if (mEleHomeBackButton != null) {
            mEleHomeBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }


        // Tapping the failure tip restarts the whole chain: key fetch, then initShow, then the
        // channel request.
        tvStaticTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoader();
                requestUcOrganizations();
            }
        });

        isInitFields = true;
    }

    /**
     * 检测用户是否改变
     */
    private void requestUserCheck() {
        //用户没有登录
        if (!UCManagerUtil.isUserLogin()) {
            return;
        }

        String changeUserId = UCManagerUtil.getUserId();
        // The stored id changes only when it is unset or differs and a project id exists; the
        // first logged-in call with a known project simply records the current user.
        if ((mUserId == null || !mUserId.equals(changeUserId)) && Config.getProjectId() != 0) {

            mUserId = changeUserId;
        }
    }

    private Observable<String> getProjectInfo(){
        // defer reads the sync key when the Observable is subscribed, not when it is built, so
        // each retry sees the current value.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(ElearningConfigs.getSyncSrcKey());
            }
        });
    }

    private void analysisKey(String srcKey){
        // The key is split on colons into project id, client id and app key. For "12:34:abc" this
        // sets 12, 34 and "abc". For "::abc" both ids become 0. For "12:34:" split drops the
        // trailing empty string, leaving two parts, so Config is left unchanged. A non-numeric id
        // makes Long.valueOf throw NumberFormatException.
        String[] ids = srcKey.split(":");
        if(ids != null && ids.length >= 3){
            Config.sProjectId = TextUtils.isEmpty(ids[0]) ? 0 : Long.valueOf(ids[0]);
            Config.sClientId = TextUtils.isEmpty(ids[1]) ? 0 : Long.valueOf(ids[1]);
            Config.sAppKey = ids[2];
        }
    }

    /**
     * 获取ucOrganizations
     */
    private void requestUcOrganizations() {
        bind(getProjectInfo()).subscribe(new Subscriber<String>() {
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
                // The id is read back through Config after parsing; a zero here means the key gave
                // no usable project, so the failure tip is shown instead of recursing.
                if (Config.getProjectId() != 0) {
                    initShow();
                } else {
                    showStaticTip(R.string.ele_get_ucorganizations_fail);
                }
            }
        });
    }

    private void requestAreaInfo() {
    }

    /**
     * 初始化ELearning需要的信息
     */
    private void setElearningData(){
        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if(oldElearningIChannelHelper != null){
            // The client id is narrowed to int by the cast, so values outside the int range are
            // truncated.
            oldElearningIChannelHelper.setProjceId(String.valueOf(Config.getProjectId()), (int)Config.getClientId());
        }
    }

    @ReceiveEvents(name = "mfAucUserLoginSuccess")
    private void onUserLoginSuccess() {
        // initShow does nothing if fields are unbound or the tab is already shown. Clearing the
        // sticky event stops it being delivered again.
        initShow();
        EventBus.clearStickyEvents("mfAucUserLoginSuccess");
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.ele_mf_rb_study_all) {
            hideFragment(getStudyMineTag());
            showFragment(EleSubTabFragment.TAG);
        } else if (i == R.id.ele_mf_rb_study_mine) {
            boolean loginValidate = LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager());
            if (loginValidate) {
                hideFragment(EleSubTabFragment.TAG);
                showFragment(getStudyMineTag());
            } else {
                // Re-checking "all" fires onCheckedChanged again with that id, which hides the
                // mine fragment and shows the sub tab, so the selection and the content stay in
                // step.
                mRgStudy.check(R.id.ele_mf_rb_study_all);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ele_mf_iv_extension) {
            // With isMyStudy2 set the recommend search opens; otherwise the old channel helper,
            // when present, gets the user id and project id string. The analytics event fires on
            // every click of the search button in both branches.
            if (Config.isMyStudy2) {
                CmpLaunchUtil.goSearchRecommend(getActivity());
            } else {
                OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                if (oldElearningIChannelHelper != null) {
                    oldElearningIChannelHelper.startSearchActivity(getActivity(), UCManagerUtil.getUserId(),
                            String.valueOf(Config.getProjectId()));
                }
            }

            EleAnalyticsUtils.eventHomeStudySearch(getActivity());
        }
    }

    private void hideFragment(String tag) {

        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);

        // executePendingTransactions applies the hide at once, so a showFragment call that follows
        // sees the settled state.
        if (fragment != null && !fragment.isHidden()) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    private void showFragment(String tag) {
        FragmentManager fm = getChildFragmentManager();

        Fragment fragment = fm.findFragmentByTag(tag);

        FragmentTransaction transaction = fm.beginTransaction();

        // A missing fragment is created and added under its tag. A newly added fragment is not
        // hidden, so the show step below only applies to an existing hidden one. When
        // createFragment returns null, the transaction that was begun is left uncommitted.
        if (fragment == null) {

            fragment = createFragment(tag);
            if (fragment == null) {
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
        Fragment fragment = null;
        // Every tag other than EleSubTabFragment.TAG is treated as the mine tab.
        if (tag.equals(EleSubTabFragment.TAG)) {
            fragment = getStudyTabFragment();
        } else {
            fragment = getStudyMineFragment();
        }

        return fragment;
    }

    public Fragment getStudyMineFragment() {
        Fragment fragment = null;
        // The "emylearn" channel is used only when it is registered and isMyStudy2 is set;
        // otherwise the old helper's "mystudy" fragment, or null when no helper exists.
        if (ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2) {
            fragment = ChannelFactory.getChannel("emylearn").getChannelFragment("emylearn");
        } else {
            OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if(oldElearningIChannelHelper != null){
                fragment = oldElearningIChannelHelper.getChannelFragment("mystudy");
            }
        }
        return fragment;
    }

    public Fragment getStudyTabFragment() {
        Fragment fragment = new EleSubTabFragment();
        return fragment;
    }

    public String getStudyMineTag() {
        // getStudyMineFragment is called up to twice here, and each call may build a new fragment
        // just to read its class name. With no fragment available the tag is "mine", and
        // showFragment then finds nothing and creates nothing.
        return getStudyMineFragment() == null ? "mine" : getStudyMineFragment().getClass().getSimpleName();
    }

}
