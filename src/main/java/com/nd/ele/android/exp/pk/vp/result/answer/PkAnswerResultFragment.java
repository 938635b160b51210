/*
 * Shows the result screen of a PK answer session. newInstance packs a PkAnswerResultConfig into
 * the fragment arguments; afterCreate then looks up the views, wires the clicks, and builds and
 * starts a PkAnswerResultPresenter with that config. The presenter reports back through the
 * contract methods: loading and error state, an optional share button, and refreshView with the
 * result. refreshView uses the config's first-answer flag to pick one of two layouts. A first
 * attempt gets a single score block; a later attempt gets the current score beside the best
 * earlier one, with a win marker on the better side. Stopping the fragment unsubscribes the
 * presenter.
 */
package com.nd.ele.android.exp.pk.vp.result.answer;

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
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.pk.common.utlis.DateUtils;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class PkAnswerResultFragment extends PkBaseFragment implements PkAnswerResultContract.View {

    private static final String ANSWER_RESULT_CONFIG = "answer_result_config";

    private ExpComSimpleHeader mShHeader;
    private LoadingAndTipView mViewLoadingAndTip;
    private ImageView mIvPkResult;
    private LinearLayout mLlFirstResult;
    private LinearLayout mLlBrushResult;
    private TextView mTvPkReward;
    private TextView mTvFirstScore;
    private TextView mTvFirstCostTime;
    private ImageView mIvCurrentScoreMyAvatar;
    private ImageView mIvCurrentScoreWin;
    private TextView mTvCurrentScore;
    private TextView mTvCurrentCostTime;
    private ImageView mIvBestScoreMyAvatar;
    private ImageView mIvBestScoreWin;
    private TextView mTvBestScore;
    private TextView mTvBestCostTime;
    private TextView mTvChangeOpponent;

    private PkAnswerResultPresenter mPresenter;
    /**
     * Filled back from the argument bundle under the same key that newInstance writes, so it is in
     * place before initView reads its name and refreshView reads its first-answer flag.
     */
    @Restore(ANSWER_RESULT_CONFIG)
    private PkAnswerResultConfig mPkAnswerResultConfig;

    public static PkAnswerResultFragment newInstance(PkAnswerResultConfig answerResultConfig) {
        PkAnswerResultFragment answerResultFragment = new PkAnswerResultFragment();
        return FragmentBuilder.create(answerResultFragment).putSerializable(ANSWER_RESULT_CONFIG, answerResultConfig).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_answer_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Order matters: initView fills the view fields that initClickEvent and the presenter
        // callbacks use, so the views are looked up before the presenter is created and started.
        initView();
        initClickEvent();
        initPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guarded because the presenter is only set once initPresenter has run.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void initPresenter() {
        mPresenter = new PkAnswerResultPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mPkAnswerResultConfig);
        mPresenter.start();
    }

    private void initClickEvent() {
        mShHeader.bindBackAction(getActivity());
        mTvChangeOpponent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FastClickUtil filters repeated taps on the same view id, so a double tap does
                // not start two challenges. The presenter is told first, then the activity is
                // closed.
                if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                    mPresenter.goChallenge();
                    getActivity().finish();
                }
            }
        });
    }

    private void initView() {
        mShHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mIvPkResult = (ImageView) findView(R.id.iv_result);
        mLlFirstResult = (LinearLayout) findView(R.id.ll_first_result);
        mLlBrushResult = (LinearLayout) findView(R.id.ll_brush_result);
        mTvPkReward = (TextView) findView(R.id.tv_pk_reward);
        mTvFirstScore = (TextView) findView(R.id.tv_first_score);
        mTvFirstCostTime = (TextView) findView(R.id.tv_first_cost_time);
        mIvBestScoreMyAvatar = (ImageView) findView(R.id.iv_best_score_my_avatar);
        mIvBestScoreWin = (ImageView) findView(R.id.iv_best_score_win);
        mTvBestScore = (TextView) findView(R.id.tv_best_score);
        mTvBestCostTime = (TextView) findView(R.id.tv_best_cost_time);
        mIvCurrentScoreMyAvatar = (ImageView) findView(R.id.iv_current_score_my_avatar);
        mIvCurrentScoreWin = (ImageView) findView(R.id.iv_current_score_win);
        mTvCurrentScore = (TextView) findView(R.id.tv_current_score);
        mTvCurrentCostTime = (TextView) findView(R.id.tv_current_cost_time);
        mTvChangeOpponent = (TextView) findView(R.id.tv_change_opponent);

        // The header title comes from the config, so the config must already be restored here.
        mShHeader.setCenterText(mPkAnswerResultConfig.getName());
        // 当次成绩标题不参与无障碍朗读
        AccessibilityUtils.setNoAccessibility(findView(R.id.tv_current_score_title));
    }

    @Override
    public void refreshView(PkAnswerResult pkAnswerResult) {
        // Example: a config whose isFirstAnswer() is true gets the single score block with the win
        // image; otherwise the comparison block is shown, with an image that follows the result
        // status.
        if (mPkAnswerResultConfig.isFirstAnswer()) {
            updateFirstScore(pkAnswerResult);
        } else {
            updateBrushScore(pkAnswerResult);
        }
    }

    /**
     * 第一次答题PK成绩刷新
     */
    private void updateFirstScore(PkAnswerResult pkAnswerResult) {
        mLlFirstResult.setVisibility(View.VISIBLE);
        mLlBrushResult.setVisibility(View.GONE);
        // Level 2 is the level refreshPkResult pairs with the win tip, so a first attempt is
        // always shown as a win, whatever the result status.
        mIvPkResult.setImageLevel(2);
        mIvPkResult.setContentDescription(getString(R.string.ele_exp_pk_win_tip));

        // 挑战奖励积分
        mTvPkReward.setText(String.valueOf(pkAnswerResult.getPkPoint()));

        // 当次成绩
        final PkAnswer pkAnswer = pkAnswerResult.getPkAnswer();
        // When the answer or its session is missing, the score and time fields are left untouched,
        // so they keep whatever the layout set.
        if (pkAnswer != null) {
            final UserExamSession userExamSession = pkAnswer.getUserExamSession();
            if (userExamSession != null) {
                mTvFirstScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 1));
                mTvFirstCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            }
        }

    }

    /**
     * 非首次答题PK成绩刷新
     */
    private void updateBrushScore(PkAnswerResult pkAnswerResult) {
        mLlBrushResult.setVisibility(View.VISIBLE);
        mLlFirstResult.setVisibility(View.GONE);
        // Sets the headline image and both win markers before the two score blocks are filled.
        refreshPkResult(pkAnswerResult.getStatus());

        // 最佳成绩
        final PkAnswer bestPkAnswer = pkAnswerResult.getBestHistoryPkAnswer();
        if (bestPkAnswer != null) {
            // The avatar loads asynchronously into the view, and the empty-avatar placeholder
            // shows until the icon arrives.
            Glide.with(getContext())
                    .load(PkUserUtils.getIcon(bestPkAnswer))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ele_exp_core_avatar_empty)
                    .into(mIvBestScoreMyAvatar);
            final UserExamSession userExamSession = bestPkAnswer.getUserExamSession();
            if (userExamSession != null) {
                mTvBestScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 1));
                mTvBestCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            }
        }

        // 当次成绩
        final PkAnswer currentPkAnswer = pkAnswerResult.getPkAnswer();
        if (currentPkAnswer != null) {
            // Same loading as the best-score avatar, here for the current attempt.
            Glide.with(getContext())
                    .load(PkUserUtils.getIcon(currentPkAnswer))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ele_exp_core_avatar_empty)
                    .into(mIvCurrentScoreMyAvatar);
            final UserExamSession userExamSession = currentPkAnswer.getUserExamSession();
            if (userExamSession != null) {
                mTvCurrentScore.setText(NumberUtil.decimalFormatScore(userExamSession.getScore(), 1));
                mTvCurrentCostTime.setText(DateUtils.formatCostTime(userExamSession.getFixCostTime()));
            }
        }
    }

    /**
     * 刷新PK结果,修改并设置对应胜负结果的View可见
     */
    private void refreshPkResult(int status) {
        // The status drives the image level as well as the markers. Example: status 3 shows the
        // marker next to the best score and reads the lose tip. Status 4 hides both markers and
        // reads the draw tip. Any other value, such as 0, hides both markers and reads the wait
        // tip.
        mIvPkResult.setImageLevel(status);
        switch (status) {
            case 2:
                mIvCurrentScoreWin.setVisibility(View.VISIBLE);
                mIvBestScoreWin.setVisibility(View.GONE);
                mIvPkResult.setContentDescription(getString(R.string.ele_exp_pk_win_tip));
                break;
            case 3:
                mIvCurrentScoreWin.setVisibility(View.GONE);
                mIvBestScoreWin.setVisibility(View.VISIBLE);
                mIvPkResult.setContentDescription(getString(R.string.ele_exp_pk_lose_tip));
                break;
            case 4:
                mIvCurrentScoreWin.setVisibility(View.GONE);
                mIvBestScoreWin.setVisibility(View.GONE);
                mIvPkResult.setContentDescription(getString(R.string.ele_exp_pk_draw_tip));
                break;
            default:
                mIvCurrentScoreWin.setVisibility(View.GONE);
                mIvBestScoreWin.setVisibility(View.GONE);
                mIvPkResult.setContentDescription(getString(R.string.ele_exp_pk_wait_tip));
                break;
        }
    }

    @Override
    public void showShareBtn() {
        // Adds a share icon on the header's right side; a click hands the current context to the
        // presenter.
        mShHeader.bindRightView(R.drawable.ele_exp_com_selector_header_share, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.clickShareBtn(getContext());
                    }
                });
        // The icon has no text, so it gets a spoken label for screen readers.
        mShHeader.getRightView().setContentDescription(getString(R.string.ele_exp_com_share));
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
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                // Retry reruns start on the same presenter, so the load repeats with the same
                // config.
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
        // Reports whether the fragment is currently attached to its activity.
        return this.isAdded();
    }
}
