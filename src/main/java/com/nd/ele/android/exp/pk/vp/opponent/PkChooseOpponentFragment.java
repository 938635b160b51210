/*
 * Shows the user's PK score, win rate and accuracy beside a rival's, letting the user challenge,
 * cancel or ask for a random match. The PK id and rival id are restored from arguments and handed
 * to a PkChooseOpponentPresenter. afterCreate builds that presenter only after views and click
 * handlers are wired, so its callbacks find views ready. The presenter reports back through the
 * View contract: loading state, failures with optional retry, rule text, both users' stats and a
 * forbid dialog. It is unsubscribed in onStop, and a retry restarts it through start().
 */
package com.nd.ele.android.exp.pk.vp.opponent;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class PkChooseOpponentFragment extends PkBaseFragment implements PkChooseOpponentContract.View, View.OnClickListener {


    private static final String PK_RECORD_ID = "pk_record_id";
    private static final String PK_RIVAL_ID = "rival_id";

    @Restore(PK_RECORD_ID)
    private String mPkId;
    @Restore(PK_RIVAL_ID)
    private String mRivalId;
    private ExpComSimpleHeader mShHeader;
    private TextView mTvOpponentScore;
    private TextView mTvOpponentWinRate;
    private TextView mTvOpponentAccuracyRate;
    private TextView mTvMyScore;
    private TextView mTvMyWinRate;
    private TextView mTvMyAccuracyRate;
    private TextView mTvOpponentName;
    private TextView mTvMyOrg;
    private TextView mTvOpponentOrg;
    private TextView mTvCancle;
    private TextView mTvResponse;
    private ImageView mIvOpponentAvatar;
    private ImageView mIvMyAvatar;
    private LoadingAndTipView mViewLoadingAndTip;
    private TextView mTvPkRule;
    private PkChooseOpponentPresenter mPresenter;

    public PkChooseOpponentFragment() {
        // Required empty public constructor
    }

    public static PkChooseOpponentFragment newInstance(String pkId, String rivalId) {
        return FragmentBuilder.create(new PkChooseOpponentFragment())
                .putString(PK_RECORD_ID, pkId)
                .putString(PK_RIVAL_ID, rivalId)
                .build();

    }

    @Override
    protected int getLayoutId() {

        return R.layout.ele_exp_pk_fragment_choose_opponent;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Order matters: click wiring uses fields initView fills, and the presenter's start may
        // call back into those views at once.
        initView();
        initClickEvent();
        initPresenter();

    }

    private void initClickEvent() {

        // The header's back action is bound to the hosting activity.
        mShHeader.bindBackAction(getActivity());
        mTvCancle.setOnClickListener(this);
        mTvResponse.setOnClickListener(this);
    }

    private void initView() {
        mShHeader = findView(R.id.sh_header);
        mTvOpponentScore = findView(R.id.tv_opponent_pk_score);
        mTvOpponentWinRate = findView(R.id.tv_opponent_pk_win_rate);
        mTvOpponentAccuracyRate = findView(R.id.tv_opponent_pk_accuracy_rate);
        mTvMyScore = findView(R.id.tv_my_pk_score);
        mTvMyWinRate = findView(R.id.tv_my_pk_win_rate);
        mTvMyAccuracyRate = findView(R.id.tv_my_pk_accuracy_rate);
        mTvOpponentName = findView(R.id.tv_opponent_name);
        mTvMyOrg = findView(R.id.tv_my_org);
        mTvOpponentOrg = findView(R.id.tv_opponent_org);
        mTvCancle = findView(R.id.tv_cancle);
        mTvResponse = findView(R.id.tv_response);
        mIvOpponentAvatar = findView(R.id.iv_pk_opponent_avatar);
        mIvMyAvatar = findView(R.id.iv_pk_my_avatar);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        mTvPkRule = findView(R.id.tv_pk_rule);

        mShHeader.setCenterText(R.string.ele_exp_pk_random_match_opponent);
        // The right header view routes its clicks to this fragment; onClick recognises it by the
        // tv_header_right id.
        mShHeader.bindRightView(0, getString(R.string.ele_exp_pk_random), this);
        // Accessibility text for the user's own score title joins the "me" and "scored" strings.
        View me = findView(R.id.tv_my_score_title);
        me.setContentDescription(getString(R.string.ele_exp_pk_me) + getString(R.string.ele_exp_pk_scoreed));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guards against onStop arriving before initPresenter has run.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void initPresenter() {

        // The presenter gets the base class's data layer, the shared scheduler provider and both
        // restored IDs.
        mPresenter = new PkChooseOpponentPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mPkId, mRivalId);
        mPresenter.start();

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; ids other than the three handled are ignored.
        int id = view.getId();
        if (id == R.id.tv_cancle) {
            // Cancel goes through onBackPressed, so the activity's normal back handling applies
            // instead of finishing directly.
            getActivity().onBackPressed();

        } else if (id == R.id.tv_response) {
            mPresenter.goChallenge();

        } else if (id == R.id.tv_header_right) {
            mPresenter.randomMatch();

        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable, boolean showRetry) {
        if (showRetry) {
            // The retry listener calls start() again, re-running the presenter's initial load.
            mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
                @Override
                public void onRetry() {
                    if (mPresenter != null) {
                        mPresenter.start();
                    }
                }
            });
        } else {
            // No listener is passed, so this failure offers no retry action.
            mViewLoadingAndTip.showFail(throwable, null);
        }
    }

    @Override
    public void setPkRule(int remainAnswerTime, String winGain, String loseLoss, String drawGain) {
        // A count of -1 or anything from 1000 up uses the rule text without a count; for example 5
        // fills ele_exp_pk_rule with 5, while -1 or 1200 picks the other string.
        if (remainAnswerTime == -1 || remainAnswerTime >= 1000) {
            mTvPkRule.setText(getString(R.string.ele_exp_pk_rule_no_restrictions_chance, winGain, loseLoss, drawGain));
        } else {
            mTvPkRule.setText(getString(R.string.ele_exp_pk_rule, remainAnswerTime, winGain, loseLoss, drawGain));
        }
    }

    @Override
    public void showToast(String msg) {
        // Delegates to the base class's showMessage.
        showMessage(msg);
    }

    @Override
    public boolean isAddedFragment() {
        // Lets the presenter ask whether the fragment is still attached before touching the view.
        return isAdded();
    }

    /**
     * The rival block sits inside the userInfo check, so a null userInfo leaves both sides
     * unchanged.
     */
    @Override
    public void refreshView(PkUser userInfo, PkUser pkRival) {
        if (userInfo != null) {
            // Points use the same NumberUtil score format as the title bar; rates go through
            // formatPercent.
            mTvMyScore.setText(NumberUtil.decimalFormatScore(userInfo.getPkPoint(), 1));
            mTvMyAccuracyRate.setText(NumberUtil.formatPercent(userInfo.getPrecisionRate()));
            mTvMyWinRate.setText(NumberUtil.formatPercent(userInfo.getWinRate()));
            // Avatar and organisation need the UC display; without it those views keep their
            // layout defaults.
            if (userInfo.getUcUserDisplay() != null) {
                Glide.with(getContext())
                        .load(userInfo.getUcUserDisplay().getIcon())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.ele_exp_core_avatar_empty)
                        .into(mIvMyAvatar);

                // The organisation line is set only when org info exists; otherwise it keeps its
                // layout text.
                if (userInfo.getUcUserDisplay().getOrgExinfo() != null) {
                    mTvMyOrg.setText(getString(R.string.ele_exp_pk_org, userInfo.getUcUserDisplay().getOrgExinfo().getNodeName()));

                }

            }
            if (pkRival != null) {
                mTvOpponentScore.setText(NumberUtil.decimalFormatScore(pkRival.getPkPoint(), 1));
                mTvOpponentAccuracyRate.setText(NumberUtil.formatPercent(pkRival.getPrecisionRate()));
                mTvOpponentWinRate.setText(NumberUtil.formatPercent(pkRival.getWinRate()));

                if (pkRival.getUcUserDisplay() != null) {
                    // The rival's name and icon come through PkUserUtils, whereas the user's own
                    // icon is read straight from the UC display.
                    String name = PkUserUtils.getUserName(pkRival.getUcUserDisplay());
                    mTvOpponentName.setText(name);
                    // Accessibility text for the rival's score title joins the rival's name with
                    // the "scored" string.
                    View opponent = findView(R.id.tv_opponent_score_title);
                    opponent.setContentDescription(name + getString(R.string.ele_exp_pk_scoreed));

                    Glide.with(getContext())
                            .load(PkUserUtils.getIcon(pkRival.getUcUserDisplay()))
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.drawable.ele_exp_core_avatar_empty)
                            .into(mIvOpponentAvatar);
                    // Same optional organisation line as for the user.
                    if (pkRival.getUcUserDisplay().getOrgExinfo() != null) {
                        mTvOpponentOrg.setText(getString(R.string.ele_exp_pk_org, pkRival.getUcUserDisplay().getOrgExinfo().getNodeName()));

                    }

                }
            }
        }

    }

    @Override
    public void showPkForbidDialog(final String pkId, final String studentId) {
        DialogUtils.safeShowDialogFragment(getFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        return PkForbidDialogFragment.newInstance(pkId, studentId);
                    }
                },
                PkForbidDialogFragment.class.getSimpleName());
    }
}
