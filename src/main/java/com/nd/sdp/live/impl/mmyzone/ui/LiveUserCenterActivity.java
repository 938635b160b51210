/*
 * Runs the personal centre screen of the live module: it binds the layout's views, decides which
 * entries to show, and on each resume reloads the avatar, name, signature, gender icon and
 * follower count of the current user. initComponent binds views and click listeners first, then
 * applies the reward and offline-cache rules once. onResume reruns the avatar load, the
 * edit-button and permission checks, and the profile load. The profile load fetches the follower
 * count, then the org user record, in a background Rx chain and writes the result to the views on
 * the main thread. Each permission result toggles an entry row and then recomputes the two
 * separator lines from the visibility of the apply, my-live and reward rows.
 */
package com.nd.sdp.live.impl.mmyzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsavio.chatroom.impl.im.utils.SmartLiveChatUtils;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.bean.AnchorUser;
import com.nd.sdp.live.core.list.bean.FollowsNum;
import com.nd.sdp.live.core.list.dao.GetFollowsNumDao;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 视频直播：个人中心
 */
public class LiveUserCenterActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView ivBack;//返回按钮
    private TextView tvEdit;//使用微应用编辑 个人信息
    private ImageView ivUser; //用户头像
    private TextView tvUserName; //用户名
    private ImageView ivUserMansex; //用户性别 男
    private ImageView ivUserWomansex; //用户性别 女
    private TextView tvSign; //签名
    private TextView tvMyFansSum;//我的粉丝数
    /**
     * tvReward and tvMyAccount are shown one at a time by setShowUIByUserType, depending on the
     * product type.
     */
    private TextView tvReward;//打赏图标
    private TextView tvMyAccount;//我的账户图标
    //我的回忆tab
    private RelativeLayout rlPlyhis; //我的回忆
    private RelativeLayout rlMyConcern; //我的关注
    private RelativeLayout rlMyFans;//我的粉丝
    private RelativeLayout rlLiveApply;//直播申请
    private RelativeLayout rlMyLive;//我的直播
    private RelativeLayout rlReward; //打赏功能
    private RelativeLayout rlOfflineCached; //离线缓存
    private RelativeLayout rlUserSex;//用户性别布局
    /**
     * v1 and v2 are written only by ControlSplitLineUI, which derives them from the visibility of
     * rlLiveApply, rlMyLive and rlReward.
     */
    private View v1;// 虚拟的分割线
    private View v2;// 虚拟的分割线


    @Override
    public int getLayoutResID() {
        // The layout must contain every id looked up in registerComponent, because each found view
        // is used without a null check.
        return R.layout.live_activity_usercenter;
    }


    @Override
    public void initComponent(Bundle savedInstanceState) {
        // The order matters here: setShowUIByUserType writes to rlReward, tvReward, tvMyAccount
        // and rlOfflineCached, which are null until registerComponent has looked them up.
        registerComponent();
        setShowUIByUserType();
    }

    //事件绑定
    private void registerComponent() {
        // The casts assume each id has the matching widget type in the layout; the ids used here
        // are the same ones onClick switches on.
        this.ivBack = (ImageView) this.findViewById(R.id.ivBackLiveUC);
        this.tvEdit = (TextView) this.findViewById(R.id.tvEditLiveUC);
        this.ivUser = (ImageView) this.findViewById(R.id.ivUserLiveUC);
        this.tvUserName = (TextView) this.findViewById(R.id.tvUserNameLiveUC);
        this.ivUserMansex = (ImageView) this.findViewById(R.id.ivUserManSexLiveUC);
        this.ivUserWomansex = (ImageView) this.findViewById(R.id.ivUserWomanSexLiveUC);
        this.tvSign = (TextView) this.findViewById(R.id.tvSignLiveUC);
        this.tvMyFansSum = (TextView) this.findViewById(R.id.tvMyFansSumLiveUC);
        this.tvReward = (TextView) this.findViewById(R.id.tvRewardLiveUC);
        this.tvMyAccount = (TextView) this.findViewById(R.id.tvMyAccountLiveUC);
        this.rlPlyhis = (RelativeLayout) this.findViewById(R.id.rlPlyhisLiveUC);
        this.rlMyConcern = (RelativeLayout) this.findViewById(R.id.rlMyConcernLiveUC);
        this.rlMyFans = (RelativeLayout) this.findViewById(R.id.rlMyFansLiveUC);
        this.rlLiveApply = (RelativeLayout) this.findViewById(R.id.rlLiveApplyLiveUC);
        this.rlMyLive = (RelativeLayout) this.findViewById(R.id.rlMyLiveLiveUC);
        this.rlReward = (RelativeLayout) this.findViewById(R.id.rlRewardLiveUC);
        this.rlUserSex = (RelativeLayout) this.findViewById(R.id.rlUserSexLiveUC);
        this.rlOfflineCached = (RelativeLayout) this.findViewById(R.id.rlOfflineCached);

        this.v1 = this.findViewById(R.id.v1);
        this.v2 = this.findViewById(R.id.v2);

        // Nine views get this activity as their listener, and onClick has a branch for each of
        // their ids; the name, signature, fan count and gender views are display only.
        this.ivBack.setOnClickListener(this);
        this.tvEdit.setOnClickListener(this);
        this.rlPlyhis.setOnClickListener(this);
        this.rlMyConcern.setOnClickListener(this);
        this.rlMyFans.setOnClickListener(this);
        this.rlLiveApply.setOnClickListener(this);
        this.rlMyLive.setOnClickListener(this);
        this.rlReward.setOnClickListener(this);
        this.rlOfflineCached.setOnClickListener(this);
    }


    /**
     * 设置用户头像。均要求是用户uid，需要是数字
     */
    private void displayUserImage() {
        // The placeholder stays in ivUser until the avatar for the current account's uid is
        // loaded; the uid is read fresh on every resume.
        NDAvatarDisplay avatarDisplay = NDAvatarLoader.with(this)
                .placeHolder(getResources().getDrawable(R.drawable.live_avatar_ic_circle_default))
                .uid(UCManager.getInstance().getCurrentUserId());

        avatarDisplay.into(ivUser);
    }


    private void initView() {

        // The id is captured as a final local so the anonymous Func1 can use it, and so every
        // value built below refers to the same account.
        final long userId = UCManager.getInstance().getCurrentUserId();
        //主播信息
        GetFollowsNumDao followNumDao = new GetFollowsNumDao(userId);
        // The dao emits a FollowsNum, and flatMap turns it into one AnchorUser that carries both
        // the count and the profile fields; the org lookup therefore runs only after the count has
        // arrived.
        followNumDao.get()
                .flatMap(new Func1<FollowsNum, Observable<AnchorUser>>() {
                    @Override
                    public Observable<AnchorUser> call(FollowsNum followsNum) {
                        AnchorUser anchorUser = new AnchorUser();
                        // The follower count is set before the lookup, so the null-user and
                        // exception paths keep it too.
                        anchorUser.setFollow_num(followsNum.num);
                        try {
                            // A null record and a thrown exception lead to the same fallback: the
                            // visitor prefix plus the id in parentheses, the no-signature text,
                            // and gender -1. For example, id 12345 gives the prefix followed by
                            // "(12345)".
                            UserInfo userInfo = Org.getIOrgManager().getUserInfo(userId);
                            if (userInfo == null) {
                                anchorUser.setNickName(LiveUserCenterActivity.this.getResources().getString(R.string.live_visitor_nickname_prefix) + "(" + userId + ")");
                                anchorUser.setSignature(LiveUserCenterActivity.this.getResources().getString(R.string.live_anchor_no_sign));
                                anchorUser.setGender(-1);
                            } else {
                                String realName;//用户名
                                // A non-empty nickname wins, otherwise the real name is used; if
                                // both are empty, the visitor-style name built from the id is used
                                // instead.
                                if (TextUtils.isEmpty(userInfo.getNickName())) {
                                    realName = userInfo.getRealName();
                                } else {
                                    realName = userInfo.getNickName();
                                }
                                if (TextUtils.isEmpty(realName)) {
                                    anchorUser.setNickName(LiveUserCenterActivity.this.getResources().getString(R.string.live_visitor_nickname_prefix) + "(" + userId + ")");
                                } else {
                                    anchorUser.setNickName(realName);
                                }
                                // The gender is copied unchanged; onNext only recognises 1 and 2.
                                anchorUser.setGender(userInfo.getGender());
                                String signature = userInfo.getSignature();
                                if (TextUtils.isEmpty(signature)) {
                                    signature = LiveUserCenterActivity.this.getResources().getString(R.string.live_anchor_no_sign);
                                }
                                anchorUser.setSignature(signature);
                            }
                        } catch (Exception e) {
                            anchorUser.setNickName(getString(R.string.live_visitor_nickname_prefix) + "(" + userId + ")");
                            anchorUser.setSignature(getString(R.string.live_anchor_no_sign));
                            anchorUser.setGender(-1);
                        }
                        // just wraps the built user in an observable that emits it once and then
                        // completes, which is the shape flatMap needs.
                        return Observable.just(anchorUser);
                    }
                    //获取关注人数
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AnchorUser>() {

                    // Nothing needs to happen on completion, because onNext has already written
                    // every view.
                    @Override
                    public void onCompleted() {
                    }

                    // An error from the count request or from the mapping step ends the chain
                    // without touching the views, so the name, signature and count shown before
                    // stay on screen.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AnchorUser anchorUser) {
                        // This runs on the main thread because of observeOn, which is what makes
                        // it safe to set view text here.
                        tvUserName.setText(anchorUser.getNickName());
                        tvSign.setText(anchorUser.getSignature());
                        // The count is turned into an Integer by way of its decimal string and
                        // passed to translate, and the result is wrapped in parentheses. For
                        // example, a count of 8 displays as "(" + translate(8) + ")".
                        tvMyFansSum.setText("(" + SmartLiveChatUtils.INSTANCE.translate
                                (LiveUserCenterActivity.this, Integer.valueOf("" + anchorUser.getFollow_num()))+ ")");
                        // 1 shows the male icon and 2 the female icon. Any other value, including
                        // the -1 fallback, hides rlUserSex, and a later 1 or 2 shows it again.
                        if (anchorUser.getGender() == 1) {
                            //男
                            rlUserSex.setVisibility(View.VISIBLE);
                            // The other icon is hidden explicitly because the same views are
                            // reused on every resume; without this, a change from 1 to 2 would
                            // leave both icons visible.
                            ivUserMansex.setVisibility(View.VISIBLE);
                            ivUserWomansex.setVisibility(View.GONE);
                        } else if (anchorUser.getGender() == 2) {
                            //女
                            rlUserSex.setVisibility(View.VISIBLE);
                            ivUserWomansex.setVisibility(View.VISIBLE);
                            ivUserMansex.setVisibility(View.GONE);
                        } else {
                            rlUserSex.setVisibility(View.GONE);
                        }
                    }


                });

    }


    @Override
    protected void onResume() {
        // All three refreshes below run on each resume, so changes made on pages opened from this
        // screen show up when the user returns.
        super.onResume();
        //设置头像
        displayUserImage();
        //设置界面显示
        isShowSomeUI();
        // Each call starts a new request chain that delivers its result asynchronously; the views
        // update when onNext arrives, not when this method returns.
        initView();
    }

    /**
     * 根据应用配置，安全管控开关的状态显示不同的ui
     */
    private void isShowSomeUI() {
        // The edit entry is shown only when the profile page URL can be resolved; onClick opens
        // the same URL, so the two strings must stay identical.
        if (AppFactory.instance().getIApfPage().urlAvailable(
                "local://com.nd.sdp.component.model-app/index.html?name=userinfo&_maf_left_button=back&close=1")){
            tvEdit.setVisibility(View.VISIBLE);
        } else tvEdit.setVisibility(View.GONE);

        //直播申请：安全管控
        RbacFactory.Instance
                .check("close_live_apply_entrance")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    // Delivered on the main thread because of observeOn. True shows the apply row
                    // and false hides it, and the separators are then recomputed from the new
                    // state.
                    @Override
                    public void call(Boolean aBoolean) {
                        RbacFactory factory = RbacFactory.Instance;
                        factory.log("close_add_live_apply:" + aBoolean);
                        if (aBoolean) {
                            rlLiveApply.setVisibility(View.VISIBLE);
                        } else {
                            rlLiveApply.setVisibility(View.GONE);
                        }
                        ControlSplitLineUI();
                    }
                }, new Action1<Throwable>() {
                    // On error the result is only logged, with an empty message when no throwable
                    // is passed; the row keeps its earlier visibility and the separators are not
                    // recomputed.
                    @Override
                    public void call(Throwable throwable) {
                        RbacFactory factory = RbacFactory.Instance;
                        factory.log("close_add_live_apply:" + (throwable != null ? throwable.getMessage() : ""));
                    }

                });

        //我的直播：安全管控
        RbacFactory.Instance
                .check("close_my_live_entrance")
                .subscribe(new Action1<Boolean>() {
                    // No schedulers are set on this chain, so call runs on whichever thread the
                    // check observable emits on. True shows the my-live row, and the separators
                    // are recomputed afterwards.
                    @Override
                    public void call(Boolean aBoolean) {

                        if (aBoolean) {

                            rlMyLive.setVisibility(View.VISIBLE);
                        } else {
                                rlMyLive.setVisibility(View.GONE);
                        }
                        ControlSplitLineUI();
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored, so rlMyLive keeps whatever visibility it had before the
                    // check.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public String getThisActivityName() {
        return "个人主页";
    }

    @Override
    public boolean hasInnerFragment() {

        return false;
    }

    @Override
    public void onClick(View view) {
        // Each branch matches one view registered in registerComponent; any other id falls through
        // and does nothing.
        int id = view.getId();
        if (id == R.id.ivBackLiveUC) {   //返回
            finish();
        } else if (id == R.id.tvEditLiveUC) {
            AppFactory.instance().getIApfPage().goPage(this, "local://com.nd.sdp.component.model-app/index.html?name=userinfo&_maf_left_button=back&close=1");
        } else if (id == R.id.rlPlyhisLiveUC) {
            //my_history
            Intent intent = new Intent(this, LiveUserCenterPlayhistoryActiivty.class);
            startActivity(intent);
        } else if (id == R.id.rlMyConcernLiveUC) {
            Intent intent = new Intent(this, LiveUserCenterMyConcernActivity.class);
            startActivity(intent);
        } else if (id == R.id.rlMyFansLiveUC) {
            //我的粉丝
            Intent intent = new Intent(this, LiveUserCenterMyFansActivity.class);
            startActivity(intent);
        } else if (id == R.id.rlLiveApplyLiveUC) {
            //直播申请
            String cmp = "cmp://com.nd.sdp.component.videolive/live_push_broadcast_apply";
            // The biz-type query is appended only when the environment value is non-empty. For
            // example, a value V gives ".../live_push_broadcast_apply?sdp-biz-type=V", and an
            // empty value leaves the base URI as it is.
            cmp = cmp
                    + (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : ("?sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
            AppFactory.instance().getIApfPage().goPage(this, cmp);
        } else if (id == R.id.rlMyLiveLiveUC) {
            //我的直播
            String cmp = "cmp://com.nd.sdp.component.videolive/live_push_my_broadcast";
            // This uses the same optional biz-type suffix rule as the apply entry.
            cmp = cmp
                    + (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : ("?sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
            AppFactory.instance().getIApfPage().goPage(this, cmp);
        } else if (id == R.id.rlRewardLiveUC) {
            //判断现金打赏还是系统打赏
            if (SmartLiveComConfig.isSmartLiveReward() && GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 2) {
                String cmp = "cmp://com.nd.sdp.component.videolive/my_account";
                cmp = cmp
                        + (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : ("?sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
                AppFactory.instance().getIApfPage().goPage(this, cmp);
            } else if (SmartLiveComConfig.isSmartLiveReward() && GetOrgConfigDao.OrgConfig.PRODUCT_TYPE != 2) {
                // The uid is read when the row is clicked, so the list is built for the account
                // that is signed in at that moment.
                long uid = UCManager.getInstance().getCurrentUserId();
                AppFactory.instance().getIApfPage().goPage(this, "cmp://com.nd.social.playingreward/prAwardList?to_uid=" + uid + "&object_type=BROADCAST");
            }
        } else if (id == R.id.rlOfflineCached) {
            //离线缓存
            AppFactory.instance().getIApfPage().goPage(this, "cmp://com.nd.sdp.component.interactlive/replay_cache_center");
        }
    }


    /**
     * 根据开关状态：是否显示打赏、离线缓存
     */
    private void setShowUIByUserType() {
        // The first condition matches the account branch in onClick, with an extra check that its
        // URI resolves. If rewards are off, or the checked URI does not resolve, neither branch
        // runs and rlReward keeps the visibility set in the layout.
        if (SmartLiveComConfig.isSmartLiveReward() && GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 2 && AppFactory.instance().getIApfPage().urlAvailable(
                "cmp://com.nd.sdp.component.videolive/my_account")) {
            rlReward.setVisibility(View.VISIBLE);
            tvMyAccount.setVisibility(View.VISIBLE);
            tvReward.setVisibility(View.GONE);

        } else if (SmartLiveComConfig.isSmartLiveReward() && GetOrgConfigDao.OrgConfig.PRODUCT_TYPE != 2 && AppFactory.instance().getIApfPage().urlAvailable(
                "cmp://com.nd.social.playingreward/prAwardList?to_uid=" + UCManager.getInstance().getCurrentUserId() + "&object_type=BROADCAST")) {
            // For non-2 product types, the row appears only when this static flag is true, and
            // then only with the reward label; when the flag is false the row is hidden.
            if (RbacFactory.CLOSE_LIVE_REWARD) {
                rlReward.setVisibility(View.VISIBLE);
                tvReward.setVisibility(View.VISIBLE);
                tvMyAccount.setVisibility(View.GONE);
            } else {
                rlReward.setVisibility(View.GONE);
            }

        }


        // The offline-cache row is tied to the resolvability of the same URI that onClick opens.
        if (AppFactory.instance().getIApfPage().urlAvailable("cmp://com.nd.sdp.component.interactlive/replay_cache_center")) {
            rlOfflineCached.setVisibility(View.VISIBLE);
        } else {
            rlOfflineCached.setVisibility(View.GONE);
        }
    }


    /*
    * 用于控制分割线是否可见
    * */
    private void ControlSplitLineUI() {

        // v1 shows when rlLiveApply is visible together with at least one of rlMyLive and
        // rlReward, and v2 when rlMyLive and rlReward are both visible. Only VISIBLE and GONE are
        // compared, so INVISIBLE leaves both lines unchanged.
        if (rlLiveApply.getVisibility() == View.GONE && rlMyLive.getVisibility() == View.GONE && rlReward.getVisibility() == View.GONE) {
            // The eight branches cover every VISIBLE/GONE combination of the three rows, and a
            // single visible row gets no separator. For example, apply and reward visible with my
            // live gone gives v1 visible and v2 gone.
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        } else if (rlLiveApply.getVisibility() == View.VISIBLE && rlMyLive.getVisibility() == View.GONE && rlReward.getVisibility() == View.GONE) {
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        } else if (rlLiveApply.getVisibility() == View.GONE && rlMyLive.getVisibility() == View.VISIBLE && rlReward.getVisibility() == View.GONE) {
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        } else if (rlLiveApply.getVisibility() == View.GONE && rlMyLive.getVisibility() == View.GONE && rlReward.getVisibility() == View.VISIBLE) {
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        } else if (rlLiveApply.getVisibility() == View.VISIBLE && rlMyLive.getVisibility() == View.VISIBLE && rlReward.getVisibility() == View.GONE) {
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.GONE);
        } else if (rlLiveApply.getVisibility() == View.VISIBLE && rlMyLive.getVisibility() == View.GONE && rlReward.getVisibility() == View.VISIBLE) {
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.GONE);
        } else if (rlLiveApply.getVisibility() == View.VISIBLE && rlMyLive.getVisibility() == View.VISIBLE && rlReward.getVisibility() == View.VISIBLE) {
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
        } else if (rlLiveApply.getVisibility() == View.GONE && rlMyLive.getVisibility() == View.VISIBLE && rlReward.getVisibility() == View.VISIBLE) {
            // This is the last combination: my live and reward visible without apply, so only the
            // line between them, v2, is shown.
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.VISIBLE);
        }

    }

}
