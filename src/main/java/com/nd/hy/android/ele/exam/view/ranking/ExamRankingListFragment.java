/*
 * Shows the ranking board for one exam: a block with the current user's own rank, score and cost
 * time, and below it a pull-to-refresh list of ranked users bound by ExamRankIntermediary. A
 * ranking type of "2" selects the challenge ranking, fetched by session, with its own titles and
 * score field. Any other value uses the max-score ranking, fetched by user id. Loading runs in a
 * fixed order: the user's own ranking first, then the list, with that user's rank passed as
 * rankIndex only on pull-to-refresh. Results switch between the main container, the loading view,
 * an error tip and an empty view, and tapping the error tip retries the first load.
 */
package com.nd.hy.android.ele.exam.view.ranking;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.data.model.ExamRankingPageResult;
import com.nd.hy.android.ele.exam.data.model.UserExamRanking;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.ele.exam.utils.ExamBusinessUtil;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.ele.exam.view.common.ExamEmptyView;
import com.nd.hy.android.ele.exam.view.widget.ExamSimpleHeader;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;

/**
 * 排名列表
 */
public class ExamRankingListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Upper bound on entries per list request; every call here asks for page 0, so each load
     * replaces the whole list.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * These keys match the ones newInstance puts into the fragment arguments.
     */
    @Restore("SESSION_ID")
    private String mSessionId;
    @Restore("EXAM_ID")
    private String mExamId;
    @Restore("RANKING_TYPE")
    private String mRankingType;

    private TextView mTvMyRanking;
    private TextView mTvMyRankingTitle;
    private TextView mTvScore;
    private TextView mTvTabName;
    private TextView mTvTabRank;
    private TextView mTvMaxScoreTab;
    private TextView mTvCostTimeTab;
    private TextView mTvCostTime;
    private SwipeRefreshLayout mSrlRankList;
    private RelativeLayout mRlMainContainer;
    private RecyclerView mRvRankList;
    private ExamSimpleHeader mHeader;
    private RecyclerViewHeaderFooterAdapter mRankHeaderFooterAdapter;
    private ExamRankIntermediary mRankIntermediary;
    private ExamEmptyView mEmptyView;
    private RelativeLayout mRlTip;
    private TextView mTvTipContent;
    private RelativeLayout mRlLoading;
    private TextView mChallengeRankDescription;
    private LinearLayout mLlRankInfo;
    private ImageView mIvMineHead;

    /**
     * Packs the exam id, session id and ranking type under the keys the restored fields read.
     */
    public static ExamRankingListFragment newInstance(String examId, String sessionId, String rankingType) {
        return FragmentBuilder.create(new ExamRankingListFragment())
                .putSerializable("EXAM_ID", examId).putSerializable("SESSION_ID", sessionId)
                .putSerializable("RANKING_TYPE", rankingType)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_exam_rank_list;
    }

    /**
     * Views must be bound before the adapter setup, which uses the refresh layout and recycler
     * view, and both must be ready before the request, whose callbacks update them.
     */
    @Override
    protected void afterCreate(Bundle saveInstanceState) {
        super.afterCreate(saveInstanceState);
        initView();
        initIntermediary();
        requestUserRankData(true);
    }

    private void initView() {
        mHeader = (ExamSimpleHeader) findView(R.id.sh_simple_header);
        mHeader.setCenterText(R.string.hyee_rank_board_title);
        mHeader.bindBackAction(getActivity());
        mRlMainContainer = (RelativeLayout) findView(R.id.rl_rank_list_main_container);
        mLlRankInfo = (LinearLayout) findView(R.id.ll_mine_rank_info);
        mIvMineHead = (ImageView) findView(R.id.iv_mine_head);
        mTvMyRankingTitle = (TextView) findView(R.id.tv_my_ranking_title);
        mTvMyRanking = (TextView) findView(R.id.tv_my_ranking);
        mTvMaxScoreTab = (TextView) findView(R.id.tv_rank_second_tab);
        mChallengeRankDescription = (TextView) findView(R.id.tv_challenge_ranking_description);
        mTvScore = (TextView) findView(R.id.tv_score);
        mTvCostTimeTab = (TextView) findView(R.id.tv_rank_third_tab);
        mTvCostTimeTab.setText(R.string.hyee_exam_rank_cost_time);
        mEmptyView = (ExamEmptyView) findView(R.id.empty_exam_ranking);
        mTvCostTime = (TextView) findView(R.id.tv_mine_percent);
        mTvTabRank = (TextView) findView(R.id.tv_tab_rank);
        mTvTabName = (TextView) findView(R.id.tv_tab_name);
        mSrlRankList = (SwipeRefreshLayout) findView(R.id.srl_rank_list);
        mSrlRankList.setColorSchemeResources(R.color.hyee_pull_refresh_color_1, R.color.hyee_pull_refresh_color_2);
        mRvRankList = (RecyclerView) findView(R.id.rv_rank_list);

        mRlLoading = (RelativeLayout) findView(R.id.rl_loading);
        mRlTip = (RelativeLayout) findView(R.id.rl_tip);
        mTvTipContent = (TextView) findView(R.id.tv_tip);

        mRlTip.setOnClickListener(this);
        // Stays hidden until a non-empty challenge list arrives in updateList.
        mChallengeRankDescription.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mTvTabRank.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mTvTabName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        mEmptyView.getTvHint().setText(getString(R.string.hyee_exam_rank_list_empty_tip1));
        mEmptyView.getTvHint2().setText(getString(R.string.hyee_exam_rank_list_empty_tip2));

        // Type "2" switches the user's block and the score column header to challenge wording.
        if ("2".equals(mRankingType)) {
            mTvMyRankingTitle.setText(R.string.hyee_challenge_ranking);
            mTvMaxScoreTab.setText(R.string.hyee_challenge_score);
        } else {
            mTvMyRankingTitle.setText(R.string.hyee_max_score_ranking);
            mTvMaxScoreTab.setText(R.string.hyee_exam_rank_max_score);
        }
    }

    private void initIntermediary() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRankIntermediary = new ExamRankIntermediary(getContext());
        // The same layout manager goes to both the adapter and the RecyclerView.
        mRankHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mRankIntermediary);

        mSrlRankList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull passes false, so the user's own rank is sent along with the list request.
                requestUserRankData(false);
            }
        });

        mRvRankList.setLayoutManager(layoutManager);
        mRvRankList.setAdapter(mRankHeaderFooterAdapter);
    }

    /**
     * Hides the list and loading views and shows the message with an error icon above it; the
     * empty view is left as it is.
     */
    private void showErrorTip(String errorMsg) {
        mRlMainContainer.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        mRlTip.setVisibility(View.VISIBLE);
        mTvTipContent.setText(errorMsg);
        mTvTipContent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hyee_ic_error, 0, 0);
    }

    private void showEmptyView() {
        mRlMainContainer.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Chains the user's own ranking request before the list request so the list request can carry
     * that rank.
     */
    private void requestUserRankData(final boolean firstRequest) {
        Observable<UserExamRanking> rankInfo;
        if ("2".equals(mRankingType)) {
            rankInfo = getDataLayer().getExamService().getChallengeUserRanking(mExamId, mSessionId);
        } else {
            rankInfo = getDataLayer().getExamService().getUserMaxScoreRanking(mExamId, UcManager.getUserId());
        }
        rankInfo.compose(transformSchedulers()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object result) {
                // rankIndex stays 0 on the first load or when no ranking comes back, e.g. a
                // refresh where the user ranks 57 sends 57 and a first load sends 0.
                int rankIndex = 0;
                if (result != null && result instanceof UserExamRanking) {
                    UserExamRanking userExamRanking = (UserExamRanking) result;
                    setMyRankInfo(userExamRanking);
                    if (!firstRequest) {
                        rankIndex = userExamRanking.getRanking();
                    }
                }

                // Runs even when no user ranking was returned, so the list still loads in that
                // case.
                requestListData(0, rankIndex);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Stops the refresh spinner too, otherwise a failed pull would leave it spinning.
                showErrorTip(throwable.getMessage());
                mSrlRankList.setRefreshing(false);
                throwable.printStackTrace();
            }
        });
    }

    private void requestListData(final int page, int rankIndex) {
        getDataLayer().getExamService().getExamRankingList(mExamId, page, PAGE_SIZE, rankIndex)
                .compose(transformSchedulers())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        // The result is cast to a page result, and the spinner is stopped only
                        // after the list is updated.
                        updateList(page, (ExamRankingPageResult) result);
                        mSrlRankList.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showErrorTip(throwable.getMessage());
                        mSrlRankList.setRefreshing(false);
                    }
                });
    }

    /**
     * A null page result changes nothing, and a count of zero or below shows the empty view
     * instead of the list.
     */
    private void updateList(int page, ExamRankingPageResult pageResult) {
        if (pageResult != null) {
            if (pageResult.getCount() <= 0) {
                showEmptyView();
            } else {
                if ("2".equals(mRankingType)) {
                    mChallengeRankDescription.setVisibility(View.VISIBLE);
                }
                mRlMainContainer.setVisibility(View.VISIBLE);
                mRlLoading.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);

                List<UserExamRanking> userExamList = pageResult.getUserExamRankingList();
                if (userExamList != null) {
                    // Page 0 replaces the rows and any other page appends, and a null list leaves
                    // the current rows untouched.
                    if (page == 0) {
                        mRankIntermediary.setRankList(userExamList);
                    } else {
                        mRankIntermediary.addRankList(userExamList);
                    }
                    // Required because the intermediary's setters do not notify the adapter
                    // themselves.
                    mRankHeaderFooterAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Fills the user's own block, or hides it when given null.
     */
    private void setMyRankInfo(UserExamRanking userExamRanking) {
        if (userExamRanking != null) {
            mLlRankInfo.setVisibility(View.VISIBLE);

            Glide.with(getActivity())
                    .load(userExamRanking.getPhotoUrl())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.hyee_person_image_empty)
                    .into(new BitmapImageViewTarget(mIvMineHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mIvMineHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            int myPosition = userExamRanking.getRanking();
            // A ranking of 0 is shown as a dash rather than as a number.
            if (myPosition == 0) {
                mTvMyRanking.setText("-");
            } else {
                mTvMyRanking.setText(String.valueOf(myPosition));
            }

            float score;
            // Challenge ranking shows the plain score, while other types show the best score.
            if ("2".equals(mRankingType)) {
                score = userExamRanking.getScore();
            } else {
                score = userExamRanking.getBestScore();
            }
            mTvScore.setText(NumberUtil.decimalFormatScore(score, 1));
            mTvCostTime.setText(ExamBusinessUtil.calculateCostTime(userExamRanking.getCostTimes()));
        } else {
            mLlRankInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are ignored through FastClickUtil.
        if (!FastClickUtil.isFastDoubleClick()) {
            int viewId = v.getId();
            if (viewId == R.id.tv_header_left) {
                getActivity().finish();
            } else if (viewId == R.id.rl_tip) {
                // Shows loading again because showErrorTip hid it, then retries as a first load,
                // so rankIndex is 0.
                mRlLoading.setVisibility(View.VISIBLE);
                mRlTip.setVisibility(View.GONE);
                requestUserRankData(true);
            }
        }
    }
}
