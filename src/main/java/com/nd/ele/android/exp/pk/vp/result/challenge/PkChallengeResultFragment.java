/*
 * Shows the outcome of a PK challenge from the current user's side, with "my" and "opponent"
 * columns for avatar, name, score, cost time and win badge. newInstance puts a record id and a
 * latest answer time into the arguments. afterCreate looks up the views, binds the clicks, then
 * builds and starts a presenter with those two values. The presenter reports back through the
 * contract methods: loading, error with retry, refreshView and showShareBtn. refreshView places
 * challenger and defender data into the two columns by checking whether the challenger is the
 * current user, and flips win and lose for a defender.
 */
package com.nd.ele.android.exp.pk.vp.result.challenge;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.AccessibilityUtils;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.pk.common.utlis.DateUtils;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class PkChallengeResultFragment extends PkBaseFragment implements PkChallengeResultContract.View, View.OnClickListener {
    private static final String PK_RECORD_ID = "pk_record_id";
    private static final String USER_LATEST_ANSWER_TIME = "user_last_answer_time";

    /**
     * Both restored values go unchanged into the presenter constructor in initPresenter.
     */
    @Restore(PK_RECORD_ID)
    private String mPkRecordId;
    @Restore(USER_LATEST_ANSWER_TIME)
    private String mUserLatestAnswerTime;

    private ExpComSimpleHeader mShHeader;
    private ImageView mIvPkResult;
    private ImageView mIvMyAvatar;
    private ImageView mIvMyWin;
    private TextView mTvMyName;
    private ImageView mIvChallengerAvatar;
    private ImageView mIvChallengerWin;
    private TextView mTvMyScore;
    private TextView mTvMyPkScore;
    private TextView mTvMyCostTime;
    private TextView mTvChallengerScoreTitle;
    private TextView mTvChallengerScore;
    private TextView mTvChallengerCostTime;
    private TextView mTvChangeOpponent;
    private TextView mTvResponse;
    private LoadingAndTipView mViewLoadingAndTip;
    /**
     * Null until afterCreate runs initPresenter; onStop and the retry listener check for null,
     * while onClick, onPkReturn and the share listener assume it exists.
     */
    private PkChallengeResultPresenter mPresenter;
    private LinearLayout mLlMyPkScore;
    private TextView mTvChallengerName;

    public PkChallengeResultFragment() {
        // Boolean.FALSE unboxes to false, so the print never runs and the constructor has no
        // runtime effect.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PkChallengeResultFragment newInstance(String pkRecordId, String userLatestAnswerTime) {
        return FragmentBuilder.create(new PkChallengeResultFragment())
                .putString(PK_RECORD_ID, pkRecordId)
                .putString(USER_LATEST_ANSWER_TIME, userLatestAnswerTime).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_challenge_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must come first because initClickEvent attaches listeners to the views it
        // finds, and the presenter's callbacks, such as refreshView, write into those same fields.
        super.afterCreate(savedInstanceState);
        initView();
        initClickEvent();
        initPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers onStop arriving before afterCreate has built the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * 初始化Presenter {@link PkChallengeResultPresenter}
     */
    private void initPresenter() {
        mPresenter = new PkChallengeResultPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mPkRecordId, mUserLatestAnswerTime);
        mPresenter.start();
    }

    /**
     * 初始化点击事件
     */
    private void initClickEvent() {
        // The header's back button is bound to the hosting activity.
        this.mShHeader.bindBackAction(getActivity());
        this.mTvChangeOpponent.setOnClickListener(this);
        this.mTvResponse.setOnClickListener(this);
    }

    /**
     * 初始化视图控件
     */
    private void initView() {
        mShHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mIvPkResult = (ImageView) findView(R.id.iv_result);
        mIvMyAvatar = (ImageView) findView(R.id.iv_result_my_avatar);
        mIvMyWin = (ImageView) findView(R.id.iv_result_my_win);
        mTvMyName = (TextView) findView(R.id.tv_my_name);
        mIvChallengerAvatar = (ImageView) findView(R.id.iv_result_challenger_avatar);
        mIvChallengerWin = (ImageView) findView(R.id.iv_result_challenger_win);
        mTvMyScore = (TextView) findView(R.id.tv_my_score);
        mLlMyPkScore = (LinearLayout) findView(R.id.ll_my_pk_score);
        mTvMyPkScore = (TextView) findView(R.id.tv_my_pk_score);
        mTvMyCostTime = (TextView) findView(R.id.tv_my_cost_time);
        mTvChallengerScoreTitle = (TextView) findView(R.id.tv_challenger_score_title);
        mTvChallengerScore = (TextView) findView(R.id.tv_challenger_score);
        mTvChallengerCostTime = (TextView) findView(R.id.tv_challenger_cost_time);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mTvChangeOpponent = (TextView) findView(R.id.tv_change_opponent);
        mTvResponse = (TextView) findView(R.id.tv_response);
        mTvChallengerName = (TextView) findView(R.id.tv_challenger_name);

        // The opponent's name is still spoken through the content description that refreshView
        // sets on the score title.
        AccessibilityUtils.setNoAccessibility(mTvChallengerName);
    }

    @Override
    public void onClick(View v) {
        // Repeat taps are filtered per view id, so a quick second tap on the same button is
        // dropped before it reaches the presenter.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.tv_change_opponent) {//换对手
            // true asks the presenter for a new opponent; the response button below passes false.
            mPresenter.goChallenge(true);

        } else if (vId == R.id.tv_response) {//应战
            mPresenter.goChallenge(false);

        }
    }

    @Override
    public void setLoadingIndicator(boolean showLoading) {
        if (showLoading) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        // Retry calls presenter.start again, the same entry point used at creation, so the whole
        // load runs again.
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRetry() {
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        });
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    @Override
    public boolean isAddedFragment() {
        // Lets callers skip UI work once the fragment is no longer added.
        return isAdded();
    }

    /**
     * 刷新视图
     *
     * @param pkRecord PK实体
     */
    @Override
    public void refreshView(PkRecord pkRecord) {
        // The view is filled in this order: header title, avatars and names, scores and times,
        // then the result. Each score block is skipped when its answer or session is missing, and
        // its texts keep their earlier values.
        mShHeader.setCenterText(pkRecord.getName());

        // Stays false when there is no challenger, so the defender's data then goes into "my"
        // column.
        boolean isMeChallenger = false;

        //挑战者信息
        UcUserDisplay challenger = pkRecord.getChallenger();
        if (challenger != null) {
            // The id is compared as a String. For example, a challenger id of 1001 against a
            // current user id of "1001" gives true, so the challenger's avatar goes to my side.
            isMeChallenger = String.valueOf(challenger.getUserId()).equals(UcManagerUtil.getUserId());
            Glide.with(getContext()).load(challenger.getIcon()).asBitmap().centerCrop().
                    placeholder(R.drawable.ele_exp_core_avatar_empty).
                    into(isMeChallenger ? mIvMyAvatar : mIvChallengerAvatar);
        }

        //挑战对手信息
        UcUserDisplay defender = pkRecord.getDefender();
        // Needs the challenger as well, because the choice of which user is the opponent depends
        // on isMeChallenger.
        if (challenger != null && defender != null) {
            Glide.with(getContext()).load(defender.getIcon()).asBitmap().centerCrop().
                    placeholder(R.drawable.ele_exp_core_avatar_empty).
                    into(!isMeChallenger ? mIvMyAvatar : mIvChallengerAvatar);

            // The opponent is the party who is not me. The name also leads the score title's
            // accessibility text, which refreshPkResult may replace on a loss.
            String name = PkUserUtils.getUserName(isMeChallenger ? defender : challenger);
            mTvChallengerName.setText(name);
            mTvChallengerScoreTitle.setContentDescription(name + getString(R.string.ele_exp_pk_score_unit));
        }

        //对手答题
        if (pkRecord.getDefenderPkAnswer() != null && pkRecord.getDefenderPkAnswer().getUserExamSession() != null) {
            UserExamSession defenderSession = pkRecord.getDefenderPkAnswer().getUserExamSession();

            if (isMeChallenger) {//我是挑战者
                mTvChallengerScore.setText(NumberUtil.decimalFormatScore(defenderSession.getScore(), 1));
                mTvChallengerCostTime.setText(DateUtils.formatCostTime(defenderSession.getFixCostTime()));
            } else {
                mTvMyScore.setText(NumberUtil.decimalFormatScore(defenderSession.getScore(), 1));
                mTvMyCostTime.setText(DateUtils.formatCostTime(defenderSession.getFixCostTime()));
            }
        }

        //挑战者答题
        if (pkRecord.getChallengerPkAnswer() != null && pkRecord.getChallengerPkAnswer().getUserExamSession() != null) {
            UserExamSession challengerSession = pkRecord.getChallengerPkAnswer().getUserExamSession();
            if (isMeChallenger) {//我是挑战者
                mTvMyScore.setText(NumberUtil.decimalFormatScore(challengerSession.getScore(), 1));
                mTvMyCostTime.setText(DateUtils.formatCostTime(challengerSession.getFixCostTime()));
            } else {
                mTvChallengerScore.setText(NumberUtil.decimalFormatScore(challengerSession.getScore(), 1));
                mTvChallengerCostTime.setText(DateUtils.formatCostTime(challengerSession.getFixCostTime()));
            }
        }

        //如果不是挑战者，结果显示反过来
        if (!isMeChallenger) {
            // The swap changes the record passed in. For example, status 2 seen by a defender
            // becomes 3, so refreshPkResult shows a loss. Any other status is left unchanged.
            switch (pkRecord.getStatus()) {
                case 2:
                    pkRecord.setStatus(3);
                    break;
                case 3:
                    pkRecord.setStatus(2);
                    break;
            }
        }

        int status = pkRecord.getStatus();
        refreshPkResult(status);
        // Only the win, lose and draw statuses (2, 3 and 4) reveal my points row; any other status
        // leaves it as the layout defines it.
        if (status == 2 || status == 3 || status == 4) {
            setPkScore(isMeChallenger, pkRecord);
        }

    }

    /**
     * 刷新Pk结果
     *
     * @param status pk status
     */
    private void refreshPkResult(int status) {
        // The status is also used as the image level, so a level-list drawable on this view
        // chooses the result picture.
        mIvPkResult.setImageLevel(status);
        switch (status) {
            case 2://我赢了
                mIvMyWin.setVisibility(View.VISIBLE);
                mIvChallengerWin.setVisibility(View.GONE);
                mIvPkResult.setContentDescription(getString(R.string.ele_exp_pk_win_tip));
                mTvMyName.setContentDescription(getString(R.string.ele_exp_pk_me) + getString(R.string.ele_exp_pk_win));

                break;
            case 3://我输了
                mIvMyWin.setVisibility(View.GONE);
                mIvChallengerWin.setVisibility(View.VISIBLE);
                mIvPkResult.setContentDescription(getString(R.string.ele_exp_pk_lose_tip));
                // This reads the name text that refreshView set earlier, so it depends on
                // refreshView filling in the name before it calls this method.
                mTvChallengerScoreTitle.setContentDescription(mTvChallengerName.getText() + getString(R.string.ele_exp_pk_win) + "," + getString(R.string.ele_exp_pk_score_unit));
                break;
            case 4://平局
                mIvMyWin.setVisibility(View.GONE);
                mIvChallengerWin.setVisibility(View.GONE);
                mIvPkResult.setContentDescription(getString(R.string.ele_exp_pk_draw_tip));
                break;
            default://挑战结果无效
                mIvMyWin.setVisibility(View.GONE);
                mIvChallengerWin.setVisibility(View.GONE);
                // Replaces the opponent score and time that refreshView may already have filled in
                // with placeholder texts.
                mTvChallengerScore.setText(R.string.ele_exp_pk_void);
                mTvChallengerScore.setContentDescription(getString(R.string.ele_exp_pk_none));
                mTvChallengerCostTime.setText(R.string.ele_exp_pk_null);
                mIvPkResult.setContentDescription(getString(R.string.ele_exp_pk_wait_tip));
                break;

        }
    }

    /**
     * 设置Pk分数
     *
     * @param isMeChallenger 我是否是挑战者
     * @param pkRecord       pk实体
     */
    private void setPkScore(boolean isMeChallenger, PkRecord pkRecord) {
        mLlMyPkScore.setVisibility(View.VISIBLE);
        mTvMyPkScore.setText(NumberUtil.formatPoint(
                isMeChallenger ? pkRecord.getChallengerPkPoint() : pkRecord.getDefenderPkPoint()));
    }

    public void onPkReturn() {
        // Forwards to the presenter; this must not be called before afterCreate.
        mPresenter.onPkReturn();
    }


    @Override
    public void showShareBtn() {
        // Adds a share button to the header's right side; a tap passes the fragment's context to
        // the presenter's share handler.
        mShHeader.bindRightView(R.drawable.ele_exp_com_selector_header_share, null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.clickShareBtn(getContext());
            }
        });
        mShHeader.getRightView().setContentDescription(getString(R.string.ele_exp_com_share));
    }
}
