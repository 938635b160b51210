/*
 * Draws the title bar of a PK answer screen: the user's avatar and score, plus a defender area
 * whose content depends on the configured progress type. ANSWER moves the timer to the right and
 * hides the defender. WAIT shows the defender with a waiting label. Any other type shows the
 * defender's score and both progress bars. A PkTitleBarPresenter built from the restored config in
 * afterCreate pushes scores and progress back through the View contract, and it is unsubscribed in
 * onStop. Question-mark bus events log analytics and ask the presenter to update scores for every
 * question but the last.
 */
package com.nd.ele.android.exp.pk.vp.container.title;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.PkProgressType;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.data.model.UserInfo;
import com.nd.ele.android.exp.core.extra.titlebar.BaseResponseTitleBarFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.pk.vp.widget.RollProgressBar;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

/**
 * pk answer titlebar ui
 */
public class PkTitleBarFragment extends BaseResponseTitleBarFragment implements PkTitleBarContract.View {

    public static final String TAG = "PkTitleBarFragment";

    private ImageView mIvChallengeAvatar;
    private TextView mTvChallengeScore;
    private RelativeLayout mRlDefender;
    private ImageView mIvDefenderAvatar;
    private TextView mTvDefenderName;
    private TextView mTvDefenderScore;
    private RollProgressBar mSbChallenge;
    private RollProgressBar mSbDefender;
    private View mSeekBarDivider;

    /**
     * Restored from the same argument key newInstance writes; it is dereferenced without null
     * checks throughout, so the argument is required.
     */
    @Restore("pk_container_config")
    private PkTitleBarConfig mPkTitleBarConfig;

    private PkTitleBarContract.Presenter mPresenter;

    /**
     * The config travels as a Serializable argument, so it must be serializable to survive
     * recreation.
     */
    public static PkTitleBarFragment newInstance(PkTitleBarConfig pkTitleBarConfig) {

        return FragmentBuilder.create(new PkTitleBarFragment())
                .putSerializable("pk_container_config", pkTitleBarConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.ele_exp_pk_fragment_titlebar;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Created after super.afterCreate so the restored config is passed in; start() begins the
        // presenter's updates.
        mPresenter = new PkTitleBarPresenter(this, mPkTitleBarConfig);
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Guards against onStop running before afterCreate has built the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Countdown ticks from the base class are deliberately ignored here.
     */
    @Override
    protected void onTimeTick(long millisUntilFinished) {

    }

    @Override
    protected StartAnswerInfo getStartAnswerInfo() {

        return mPkTitleBarConfig.getStartAnswerInfo();
    }

    @Override
    protected void initView() {
        super.initView();

        mIvChallengeAvatar = findView(R.id.iv_my_avatar);
        mTvChallengeScore = findView(R.id.tv_my_score_title);
        mRlDefender = findView(R.id.rl_defender);

        mIvDefenderAvatar = findView(R.id.iv_defender_avatar);
        mTvDefenderName = findView(R.id.tv_defender_name);
        mTvDefenderScore = findView(R.id.tv_defender_score);
        mSbChallenge = findView(R.id.sb_challenger);
        mSbDefender = findView(R.id.sb_defender);
        mSeekBarDivider = findView(R.id.view_divider);

        // Both scores start at zero; setChallengeScore also resets mCurrentMineSocre, which the
        // analytics call reports.
        setChallengeScore(0);
        setDefenderScore(0);

        setAvatar(mIvChallengeAvatar, UCManagerUtil.getUserAvatar());
        // mTvTimer comes from the base class; tapping it posts a manual-submit event instead of
        // acting locally.
        mTvTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpExtraEventProvider.postManualSubmit();
            }
        });
        // In ANSWER mode there is no defender, so the timer's layout params are replaced to pin it
        // right, vertically centred, with a 6dp right margin.
        if (mPkTitleBarConfig.getPkProgressType() == PkProgressType.ANSWER) {
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linearParams.addRule(RelativeLayout.CENTER_VERTICAL);
            linearParams.rightMargin = ResourceUtils.dpToPx(getContext(), 6);
            mTvTimer.setLayoutParams(linearParams);
        } else {
            mRlDefender.setVisibility(View.VISIBLE);

            // Stays null when there is no defender info, so setAvatar gets a null URL and the name
            // keeps its layout text.
            String iconUrl = null;

            UserInfo defenderUserInfo = mPkTitleBarConfig.getDefenderUserInfo();
            if (defenderUserInfo != null) {
                iconUrl = defenderUserInfo.getIcon();
                mTvDefenderName.setText(defenderUserInfo.getName());
                // Accessibility text joins the defender's name with the current-score label.
                mTvDefenderName.setContentDescription(defenderUserInfo.getName() + getString(R.string.ele_exp_pk_current_score));
            }
            setAvatar(mIvDefenderAvatar, iconUrl);

            // WAIT shows a waiting message at 10sp in place of a score; the divider and defender
            // bar are not made visible here.
            if (mPkTitleBarConfig.getPkProgressType() == PkProgressType.WAIT) {
                mTvDefenderScore.setText(R.string.ele_exp_pk_wait_response);
                mTvDefenderScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

            } else {
                mSeekBarDivider.setVisibility(View.VISIBLE);
                mSbDefender.setVisibility(View.VISIBLE);

                // Only the non-WAIT defender modes give the challenger bar the animated thumb
                // drawable.
                mSbChallenge.setThumb(getResources().getDrawable(R.drawable.ele_exp_pk_challenge_seekbar_thumb_anim));
            }
        }
    }

    @Override
    protected TextView getTimerView() {

        return  findView(R.id.btn_timer);
    }

    /**
     * Last challenger score set through setChallengeScore, kept only so
     * collectDataNextSubjectClick can report it.
     */
    private float mCurrentMineSocre;

    @Override
    public void setChallengeScore(float score) {
        mCurrentMineSocre = score;

        setScore(mTvChallengeScore, score);
    }

    @Override
    public void setDefenderScore(float score) {

        // Unlike the challenger setter, this does not touch mCurrentMineSocre.
        setScore(mTvDefenderScore, score);

    }

    private void setScore(TextView textView, float score) {

        // NumberUtil formats the score (with argument 1), and the result fills the shared
        // score-unit string, so both sides render alike.
        textView.setText(getString(R.string.ele_exp_core_score_unit, NumberUtil.decimalFormatScore(score, 1)));
    }

    @Override
    public void setChallengeProgress(int progress) {

        // Both bars go through setProgressAnim with the same 500 argument, keeping their animation
        // in step.
        mSbChallenge.setProgressAnim(progress, 500);
    }

    @Override
    public void setDefenderProgress(int progress) {
        mSbDefender.setProgressAnim(progress, 500);

    }

    /**
     * Glide decodes the URL to a center-cropped bitmap, showing the empty-avatar placeholder until
     * it arrives.
     */
    private void setAvatar(final ImageView ivAvatar, String avatarUrl) {

        Glide.with(getContext())
                .load(avatarUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ele_exp_core_avatar_empty)
                .into(new BitmapImageViewTarget(ivAvatar) {
                    @Override
                    protected void setResource(Bitmap resource) {

                        // The custom target wraps each loaded bitmap in a circular
                        // RoundedBitmapDrawable, so avatars show as circles instead of squares.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivAvatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * True only for CHALLENGE, so ANSWER and WAIT never update the defender from question marks.
     */
    private boolean isPkChallenge() {

        return mPkTitleBarConfig.getPkProgressType() == PkProgressType.CHALLENGE;
    }

    /**
     * Bus handler for the question-mark event; a null payload is only logged.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_QUESTION_MARK")
    private void updateScoreAndPassRate(QuestionMarkInfo challengeQuestionMarkInfo) {

        if (challengeQuestionMarkInfo == null) {
            ExpLog.e("PkTitleBarFragment#updateScoreAndPassRate()", "questionMarkInfo is null");

        } else {

            // Analytics fire for every non-null mark, including the last question, before the
            // position check.
            collectDataNextSubjectClick();

            // Positions are compared with count minus one: with 5 questions, positions 0 to 3
            // update the scores and position 4 does not.
            if (challengeQuestionMarkInfo.getPosition()
                    < ExpCacheManager.getInstance().getProblemContext().getCurrentQuizCount() - 1) {
                //不是最后一题

                mPresenter.updateChallengeScoreAndPassRate(challengeQuestionMarkInfo);
                if (isPkChallenge()) {
                    // The defender update needs only the position, not the challenger's mark.
                    mPresenter.updateDefenderScoreAndPassRate(challengeQuestionMarkInfo.getPosition());
                }
            }
        }
    }

    private void collectDataNextSubjectClick() {

        // Reports the PK id, the last challenger score and mCountDownTimeSec, a countdown value
        // inherited from the base title bar.
        ExamPlayerAnalyticsUtil.nextSubjectClick(mPkTitleBarConfig.getPkId(), mCurrentMineSocre, mCountDownTimeSec);
    }
}
