/*
 * Shows the current user's rank, points and win rate above a list of suggested PK opponents, and
 * lets the user ask for another batch or challenge one of them. After the views are bound, a
 * presenter built from the PK id drives the screen by calling back setPkUser, addHistoryList,
 * setLoadingIndicator and showErrorIndicator; onStop cancels its subscriptions. The user loaded by
 * setPkUser and the list held by the intermediary are read again by the two analytics methods when
 * the user taps. Picking an opponent opens the challenge page, posts a sticky refresh event and
 * finishes the hosting activity.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.model.pk.PkUserRank;
import com.nd.ele.android.exp.data.model.pk.PkUserVo;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;

import java.util.ArrayList;
import java.util.List;

public class PkRandomMatchFragment extends PkBaseFragment implements PkRandomMatchContract.View {

    private static final String PK_RANDOM_MATCH_CONFIG = "pk_random_match_config";

    /**
     * Holds the PK id used by the presenter and the challenge page; intiPresenter and the item
     * click read it without a null check, while the analytics methods fall back to an empty id.
     */
    @Restore(PK_RANDOM_MATCH_CONFIG)
    private PkRandomMatchConfig mRandomMatchConfig;
    private ExpComSkinHeader mSimpleHeader;
    private LoadingAndTipView mLoadingAndTipView;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private PkRandomMatchIntermediary mIntermediary;

    private ImageView mIvAvatar;
    private TextView mTvRankValue;
    private TextView mTvIntegral;
    private TextView mTvWinRate;

    /**
     * Created once in intiPresenter; the onStop and retry paths check it for null.
     */
    private PkRandomMatchContract.Presenter mPresenter;

    /**
     * The current user as last delivered by setPkUser, null until then; the analytics use it for
     * the user's own win rate and rank, reporting 0 and -1 while it is missing.
     */
    private PkUser mMyself;

    public static PkRandomMatchFragment newInstance(PkRandomMatchConfig config) {
        return FragmentBuilder.create(new PkRandomMatchFragment())
                .putSerializable(PK_RANDOM_MATCH_CONFIG, config)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_random_match;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run before intiPresenter, because the presenter is handed this view at
        // once and started, and its callbacks write into the fields initView assigns.
        super.afterCreate(savedInstanceState);
        initView();
        intiPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only cancels the presenter's subscriptions; the presenter object itself is kept, and the
        // header button and the retry action keep using it.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Builds the presenter from the data layer's PK gateway service, this view, the shared
     * schedulers and the PK id from the restored config, then starts it; mRandomMatchConfig must
     * be set by now.
     */
    private void intiPresenter() {
        mPresenter = new PkRandomMatchPresenter(getDataLayer().getPkGatewayService(),
                this, SchedulerProvider.getInstance(), mRandomMatchConfig.getPkId());
        mPresenter.start();
    }

    private void initView() {
        mSimpleHeader = findView(R.id.sh_header);
        mLoadingAndTipView = findView(R.id.view_loading_and_tip);
        mSwipeRefreshLayout = findView(R.id.srl_list);
        mRecyclerView = findView(R.id.rv_list);
        mIvAvatar = findView(R.id.iv_avatar);
        mTvRankValue = findView(R.id.tv_rank_value);
        mTvIntegral = findView(R.id.tv_integral);
        mTvWinRate = findView(R.id.tv_win_rate);

        mSimpleHeader.bindBackAction(getActivity());
        mSimpleHeader.setCenterText(R.string.ele_exp_pk_choose_opponent);
        // The change button reports the batch currently on screen before asking the presenter for
        // a new one, so the analytics describe the opponents being replaced rather than their
        // successors.
        mSimpleHeader.bindRightView(0, getString(R.string.ele_exp_pk_change), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 数据采集
                collectDataChange();

                // The spinner is turned on here and turned off again in addHistoryList when the
                // new batch arrives, or in showErrorIndicator when loading it fails.
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.onRefreshing();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // An opponent row is acted on only when it has user display data, since its numeric user
        // id becomes the challenge target. The order is analytics, navigation, the sticky event
        // for the preparation screen, then closing this activity.
        mIntermediary = new PkRandomMatchIntermediary(getContext(), new PkRandomMatchIntermediary.OnItemClick() {
            @Override
            public void onClick(PkRandomUser pkRandomUser) {
                if (pkRandomUser != null) {
                    UcUserDisplay ucUserDisplay = pkRandomUser.getUcUserDisplay();
                    if (ucUserDisplay != null) {

                        // 数据采集
                        collectDataStartPk(pkRandomUser);

                        String userId = String.valueOf(ucUserDisplay.getUserId());
                        PkGoPageHelper.goPagePkChallenge(getContext(), mRandomMatchConfig.getPkId(), userId);
                        // 通知上场前准备界面刷新
                        EventBus.postEventSticky("REFRESH_PREPARE_FRAGMENT");
                        // 关闭随机匹配界面
                        getActivity().finish();
                    }
                }
            }
        });
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        // Pull-to-refresh is turned off; the layout only shows a spinner switched on and off by
        // code.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
    }

    /**
     * 数据采集--换一批
     */
    private void collectDataChange() {
        // Reports the change click with the PK id, the user's own win rate and rank, and five
        // lists holding one entry per displayed opponent at the same index: id, win rate, and
        // predicted points for a win, draw and loss.
        String pkId = "";
        if (mRandomMatchConfig != null) {
            pkId = mRandomMatchConfig.getPkId();
        }

        double mineWinRate = 0d;
        int mineRank = -1;
        if (mMyself != null) {
            mineWinRate = mMyself.getWinRate();
            PkUserRank pkUserRank = mMyself.getUserRank();
            if (pkUserRank != null) {
                mineRank = pkUserRank.getRank();
            }
        }

        List<Long> opponentIdList = new ArrayList<>();
        List<Double> opponentWinRateList = new ArrayList<>();
        List<Integer> opponentWinPkPointList = new ArrayList<>();
        List<Integer> opponentDrawnPkPointList = new ArrayList<>();
        List<Integer> opponentLosePkPointList = new ArrayList<>();

        // This is the intermediary's live list, so it still holds the batch being replaced; with
        // no rows the event is sent with five empty lists.
        List<PkRandomUser> randomUserList = mIntermediary.getData();
        if (randomUserList != null && !randomUserList.isEmpty()) {
            for (PkRandomUser pkRandomUser : randomUserList) {
                // Missing parts of an opponent fall back to -1 or 0 instead of being skipped,
                // keeping all five lists the same length.
                long opponentId = -1;
                double opponentWinRate = 0d;
                int opponentWinPkPoint = 0;
                int opponentDrawnPkPoint = 0;
                int opponentLosePkPoint = 0;

                UcUserDisplay ucUserDisplay = pkRandomUser.getUcUserDisplay();
                if (ucUserDisplay != null) {
                    opponentId = ucUserDisplay.getUserId();
                }

                PkUserVo pkUserVo = pkRandomUser.getPkUserVo();
                // The rate divides wins by the sum of wins, draws and losses, with pkTimes only as
                // the gate: 3 wins, 1 draw and 2 losses give 3 / 6 = 0.5.
                if (pkUserVo != null && pkUserVo.getPkTimes() > 0) {
                    int totalTimes = pkUserVo.getWinTimes() + pkUserVo.getDrawTimes() + pkUserVo.getLoseTimes();
                    opponentWinRate = (double) pkUserVo.getWinTimes() / totalTimes;
                }

                PkPrediction pkPrediction = pkRandomUser.getPkPrediction();
                if (pkPrediction != null) {
                    opponentWinPkPoint = pkPrediction.getWinPkPoint();
                    opponentDrawnPkPoint = pkPrediction.getDrawnPkPoint();
                    opponentLosePkPoint = pkPrediction.getLosePkPoint();
                }

                opponentIdList.add(opponentId);
                opponentWinRateList.add(opponentWinRate);
                opponentWinPkPointList.add(opponentWinPkPoint);
                opponentDrawnPkPointList.add(opponentDrawnPkPoint);
                opponentLosePkPointList.add(opponentLosePkPoint);
            }
        }

        ExamPlayerAnalyticsUtil.changeClick(pkId, mineWinRate, mineRank, opponentIdList, opponentWinRateList,
                opponentWinPkPointList, opponentDrawnPkPointList, opponentLosePkPointList);
    }

    /**
     * 数据采集--挑战
     *
     * @param pkRandomUser 挑战者
     */
    private void collectDataStartPk(PkRandomUser pkRandomUser) {
        // 数据采集
        String pkId = "";
        // Gathers the same values as collectDataChange, but for the single chosen opponent.
        if (mRandomMatchConfig != null) {
            pkId = mRandomMatchConfig.getPkId();
        }

        double mineWinRate = 0d;
        int mineRank = -1;
        if (mMyself != null) {
            mineWinRate = mMyself.getWinRate();
            PkUserRank pkUserRank = mMyself.getUserRank();
            if (pkUserRank != null) {
                mineRank = pkUserRank.getRank();
            }
        }

        long opponentId = -1;
        double opponentWinRate = 0d;
        int opponentWinPkPoint = 0;
        int opponentDrawnPkPoint = 0;
        int opponentLosePkPoint = 0;
        if (pkRandomUser != null) {
            UcUserDisplay ucUserDisplay = pkRandomUser.getUcUserDisplay();
            if (ucUserDisplay != null) {
                opponentId = ucUserDisplay.getUserId();
            }

            PkUserVo pkUserVo = pkRandomUser.getPkUserVo();
            if (pkUserVo != null && pkUserVo.getPkTimes() > 0) {
                int totalTimes = pkUserVo.getWinTimes() + pkUserVo.getDrawTimes() + pkUserVo.getLoseTimes();
                opponentWinRate = (double) pkUserVo.getWinTimes() / totalTimes;
            }

            PkPrediction pkPrediction = pkRandomUser.getPkPrediction();
            if (pkPrediction != null) {
                opponentWinPkPoint = pkPrediction.getWinPkPoint();
                opponentDrawnPkPoint = pkPrediction.getDrawnPkPoint();
                opponentLosePkPoint = pkPrediction.getLosePkPoint();
            }
        }

        // Unlike the change report, nothing is sent for a challenge until the user's own data has
        // loaded.
        if (mMyself != null) {
            ExamPlayerAnalyticsUtil.startPkClick(pkId, mineWinRate, mineRank, opponentId, opponentWinRate,
                    opponentWinPkPoint, opponentDrawnPkPoint, opponentLosePkPoint);
        }
    }

    /**
     * Caches the user for the analytics and fills the header; a null user is stored but leaves the
     * header views as they were.
     */
    @Override
    public void setPkUser(PkUser pkUser) {
        this.mMyself = pkUser;
        if (pkUser != null) {
            showAvatar(mIvAvatar, PkUserUtils.getIcon(pkUser.getUcUserDisplay()));
            PkUserRank pkUserRank = pkUser.getUserRank();
            if (pkUserRank != null) {

                int rankValue = pkUserRank.getRank();

                // A negative rank is shown as the no-rank string, both as text and as the spoken
                // content description.
                if (rankValue < 0) {
                    mTvRankValue.setText(R.string.ele_exp_pk_none_rank);
                    mTvRankValue.setContentDescription(getString(R.string.ele_exp_pk_none_rank));
                } else {
                    mTvRankValue.setText(String.valueOf(rankValue));
                    mTvRankValue.setContentDescription(String.valueOf(rankValue));
                }

                mTvIntegral.setText(String.valueOf(pkUserRank.getPkPoint()));
                mTvIntegral.setContentDescription(String.valueOf(pkUserRank.getPkPoint()));
            }

            // The win rate is taken as delivered by PkUser and formatted as a percentage; unlike
            // the opponent rows it is not recomputed from counts.
            mTvWinRate.setText(NumberUtil.formatPercent(pkUser.getWinRate()));
        }
    }

    /**
     * Replaces the whole batch rather than appending: stops the spinner, empties the
     * intermediary's list in place, adds the new rows and redraws the list.
     */
    @Override
    public void addHistoryList(List<PkRandomUser> pkRandomUserList) {
        mSwipeRefreshLayout.setRefreshing(false);
        mIntermediary.clearData();
        mIntermediary.addData(pkRandomUserList);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void showAvatar(final ImageView ivAvatar, String url) {
        // Loads the avatar URL as a centre-cropped bitmap with the empty-avatar placeholder, then
        // wraps it in a circular drawable before setting it on the view.
        Glide.with(getContext())
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ele_exp_core_avatar_empty)
                .into(new BitmapImageViewTarget(ivAvatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivAvatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Drives the full-screen loading view of LoadingAndTipView, not the swipe spinner.
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable error) {
        mSwipeRefreshLayout.setRefreshing(false);
        // With rows already showing, for example when fetching a new batch fails, only a toast
        // appears and the old rows stay; with no rows the fail view is shown, and its retry starts
        // the presenter again.
        if (mIntermediary != null && mIntermediary.getItemCount() > 0) {
            ErrorHandlerUtil.showErrorToast(error);
        } else {
            mLoadingAndTipView.showFail(error, new LoadingAndTipView.ClickRetryListener() {
                @Override
                public void onRetry() {
                    if (mPresenter != null) {
                        mPresenter.start();
                    }
                }
            });
        }
    }
}
