/*
 * Builds the tabbed grid of quiz positions shown inside the answer card dialog. afterCreate looks
 * up the views, chooses one cached section list from ExpCacheManager by problem type, and
 * initTabData turns it into tabs. Most types get a single tab, while other types get all, done,
 * undone and marked tabs, built from each quiz's user answer. AnswerCardPagerAdapter reads
 * mAnswerCardTabInfos and inflates one sticky-header grid per tab. Tapping a cell posts a position
 * change and then the dialog close event. The submit button posts a manual submit event instead.
 */
package com.nd.ele.android.exp.core.extra.card;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡显示页
 */
public class AnswerCardFragment extends BaseCoreFragment {

    public static final String TAG = "AnswerCardFragment";

    private static final String DISMISS_SUBMIT_PAPER_BTN = "dismiss_submit_paper_btn";
    private static final String PAGING_ENABLED = "paging_enabled";

    private TabLayout mTlIndicator;
    private ViewPager mViewPager;
    private ProblemContext mProblemContext;
    /**
     * Replaced by each initTabData call; the pager adapter reads it for the titles, the count and
     * the grid contents, so it must be set before setupViewPager.
     */
    private List<AnswerCardTabInfo> mAnswerCardTabInfos;
    /**
     * Looked up only when showSubmit is true, and stays null otherwise.
     */
    private Button mTvSubmit;
    /**
     * Looked up only for drag-rule response types that also show the submit button.
     */
    private TextView mTvTip;

    @Restore("quiz_current_position")
    private int mCurrentPosition;
    @Restore(PAGING_ENABLED)
    private boolean mPagingEnabled;
    @Restore(DISMISS_SUBMIT_PAPER_BTN)
    private boolean mDismissSubmitPaperBtn;

    /**
     * Sections of quiz indexes with titles; never null once afterCreate has run with a context.
     */
    private List<AnswerCardInfo> mAnswerCardInfoList;

    public static AnswerCardFragment newInstance(int currentPosition, boolean dismissSubmitPaperBtn, boolean pagingEnabled) {
        AnswerCardFragment fragment = FragmentBuilder.create(new AnswerCardFragment())
                .putInt("quiz_current_position", currentPosition)
                .putBoolean(DISMISS_SUBMIT_PAPER_BTN, dismissSubmitPaperBtn)
                .putBoolean(PAGING_ENABLED, pagingEnabled)
                .build();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_answer_card;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        // With no context the layout stays without tabs or adapters.
        if (mProblemContext == null)
            return;
        // initView runs first because initTabData uses the indicator and pager that it finds.
        initView();
        // Type 16 takes the error list, type 20 the done list, and every other type the full list.
        if (mProblemContext.getProblemType() == 16)
            mAnswerCardInfoList = ExpCacheManager.getInstance().getErrorAnswerCardInfoList();
        else if (mProblemContext.getProblemType() == 20)
            mAnswerCardInfoList = ExpCacheManager.getInstance().getDoneAnswerCardInfoList();
        else
            mAnswerCardInfoList = ExpCacheManager.getInstance().getAnswerCardInfoList();

        // A missing list becomes empty so that the tab builders and grids work on zero sections.
        if (mAnswerCardInfoList == null)
            mAnswerCardInfoList = new ArrayList<>();

        initTabData();
    }

    private void initView() {
        mTlIndicator = (TabLayout) findView(R.id.tl_answer_card_indicator);
        mViewPager = (ViewPager) findView(R.id.vp_answer_card);
        // The tip is shown only together with the submit button, and only for drag-rule response
        // types.
        if (showSubmit()) {
            if (mProblemContext.isDragRuleResponseType()) {
                mTvTip = (TextView) mRootView.findViewById(R.id.tv_tip);
                mTvTip.setVisibility(View.VISIBLE);
            }

            mTvSubmit = (Button) mRootView.findViewById(R.id.tv_submit);
            mTvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSubmitClick();
                }
            });
            mTvSubmit.setVisibility(View.VISIBLE);
        }
    }

    private boolean showSubmit() {
        // For example, dismiss false with problem type 3 gives true, while dismiss true gives
        // false whatever the type.
        return !mDismissSubmitPaperBtn &&
                (mProblemContext.isNormalResponseType() || mProblemContext.getProblemType() == 3 || mProblemContext.isDragRuleResponseType());
    }

    /**
     * Also runs on the refresh event, rebuilding the tabs from the current user answers and
     * installing a new pager adapter.
     */
    @ReceiveEvents(name = "ele.exp.core.REFRESH_ANSWER_CARD")
    private void initTabData() {
        ExpLog.d(TAG, "initTabData");
        // Types 17 to 20 and type 16 get one tab holding the whole list, and every other type gets
        // four tabs.
        if (mProblemContext.getProblemType() == 17 || mProblemContext.getProblemType() == 18
                || mProblemContext.getProblemType() == 19 || mProblemContext.getProblemType() == 20) {
            initAnalyseAllTabData(R.string.ele_exp_core_card_tab_all);
        } else if (mProblemContext.getProblemType() == 16)
            initAnalyseAllTabData(R.string.ele_exp_core_card_tab_error);
        else {
            initProblemTabData();
        }

        // The tab strip is hidden when only one tab exists.
        if (mAnswerCardTabInfos.size() == 1)
            mTlIndicator.setVisibility(View.GONE);
        setupViewPager();
    }

    private void initAnalyseAllTabData(int strId) {
        // The single tab shares the list instance instead of copying it.
        AnswerCardTabInfo cardTabInfo = new AnswerCardTabInfo(getString(strId), mAnswerCardInfoList);
        mAnswerCardTabInfos = new ArrayList<>();
        mAnswerCardTabInfos.add(cardTabInfo);
    }

    private void initProblemTabData() {
        mAnswerCardTabInfos = new ArrayList<>();
        // The "all" tab comes first and reuses the full section list unchanged.
        AnswerCardTabInfo allTabInfo = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_all), mAnswerCardInfoList);
        mAnswerCardTabInfos.add(allTabInfo);

        List<AnswerCardInfo> doneCardInfos = null;
        List<AnswerCardInfo> undoCardInfos = null;
        List<AnswerCardInfo> markCardInfos = null;

        // Each section's indexes are split into three lists; one quiz can be in done or undone and
        // also in marked. Example: indexes [0,1,2], where 0 is done and marked, 1 is not done and
        // 2 has no answer, give dones [0], undos [1,2] and marks [0].
        for (AnswerCardInfo info : mAnswerCardInfoList) {
            List<Integer> dones = new ArrayList<>();
            List<Integer> undos = new ArrayList<>();
            List<Integer> marks = new ArrayList<>();

            List<Integer> indexs = info.getQuizIndexes();
            for (int index : indexs) {
                Answer answer = mProblemContext.getUserAnswerByIndex(index);
                if (answer != null) {
                    if (answer.isDone())
                        dones.add(index);
                    else
                        undos.add(index);

                    if (answer.isMark())
                        marks.add(index);
                } else {
                    // A quiz with no user answer counts as undone and never as marked.
                    undos.add(index);
                }
            }

            // A section with no matching indexes is left out of that tab, and kept sections keep
            // the source title.
            if (dones.size() > 0) {
                AnswerCardInfo doneAnswerCardInfo = new AnswerCardInfo();
                doneAnswerCardInfo.setTitle(info.getTitle());
                doneAnswerCardInfo.setQuizIndexes(dones);
                if (doneCardInfos == null)
                    doneCardInfos = new ArrayList<>();
                doneCardInfos.add(doneAnswerCardInfo);
            }

            if (undos.size() > 0) {
                AnswerCardInfo undoAnswerCardInfo = new AnswerCardInfo();
                undoAnswerCardInfo.setTitle(info.getTitle());
                undoAnswerCardInfo.setQuizIndexes(undos);
                if (undoCardInfos == null)
                    undoCardInfos = new ArrayList<>();
                undoCardInfos.add(undoAnswerCardInfo);
            }

            if (marks.size() > 0) {
                AnswerCardInfo markAnswerCardInfo = new AnswerCardInfo();
                markAnswerCardInfo.setTitle(info.getTitle());
                markAnswerCardInfo.setQuizIndexes(marks);
                if (markCardInfos == null)
                    markCardInfos = new ArrayList<>();
                markCardInfos.add(markAnswerCardInfo);
            }
        }

        // Empty lists stand in for null so that the done, undone and marked tabs always exist; the
        // add order sets the tab order.
        AnswerCardTabInfo doneTabInfo = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_done), doneCardInfos == null ? new ArrayList<AnswerCardInfo>() : doneCardInfos);
        mAnswerCardTabInfos.add(doneTabInfo);
        AnswerCardTabInfo undoTabInfo = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_undo), undoCardInfos == null ? new ArrayList<AnswerCardInfo>() : undoCardInfos);
        mAnswerCardTabInfos.add(undoTabInfo);
        AnswerCardTabInfo markTabInfo = new AnswerCardTabInfo(getString(R.string.ele_exp_core_card_tab_marked), markCardInfos == null ? new ArrayList<AnswerCardInfo>() : markCardInfos);
        mAnswerCardTabInfos.add(markTabInfo);
    }

    private void setupViewPager() {
        // Every call installs a fresh adapter, which rebuilds the pages from the current
        // mAnswerCardTabInfos.
        mViewPager.setAdapter(new AnswerCardPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The TabLayout takes its tab titles from the adapter's getPageTitle.
        mTlIndicator.setupWithViewPager(mViewPager);
    }

    private void setupGrid(StickyGridHeadersGridView gvAnswerCard, List<AnswerCardInfo> answerCardInfos) {
        // When the current quiz count is 0 the grid gets no adapter and the page stays empty.
        if (mProblemContext.getCurrentQuizCount() > 0) {
            AnswerCardAdapter answerCardAdapter = getAnswerCardAdapter(answerCardInfos);
            gvAnswerCard.setAdapter(answerCardAdapter);
        }
    }

    private AnswerCardAdapter getAnswerCardAdapter(List<AnswerCardInfo> answerCardInfos) {
        // Each adapter receives the current position, the paging flag and a shared click listener
        // for its cells.
        return new AnswerCardAdapter(getContext(), mProblemContext, mCurrentPosition, answerCardInfos, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(v);
            }
        }, mPagingEnabled);
    }

    private void handleItemClick(View v) {
        // Depends on every clicked cell having an Integer position as its tag; any other tag makes
        // the cast fail.
        int position = (int) v.getTag();
        // The position change is posted before the close event, so the player receives the new
        // position before the dialog dismisses.
        ExpExtraEventProvider.postChangePosition(position);
        EventBus.postEvent("ele.exp.core.CLOSE_ANSWER_CARD_DIALOG");
    }

    private void handleSubmitClick() {
        // Submitting is left to the event receiver; this fragment neither closes nor changes any
        // state here.
        ExpExtraEventProvider.postManualSubmit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Posts AI event 1 only when the fragment turns visible, the same event the dialog posts
        // in onResume.
        if (isVisibleToUser) {
            AIManager.getInstance().postEvent(1);
        }
    }

    /**
     * Serves one page per entry of mAnswerCardTabInfos, in list order.
     */
    private class AnswerCardPagerAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            return mAnswerCardTabInfos.get(position).getTabName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added to the container by hand, as PagerAdapter
            // requires.
            View v = mInflater.inflate(R.layout.ele_exp_core_answer_card_grid, null);
            StickyGridHeadersGridView gvAnswerCard = (StickyGridHeadersGridView) v.findViewById(R.id.gv_answer_card);
            setupGrid(gvAnswerCard, mAnswerCardTabInfos.get(position).getAnswerCardInfoList());
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view returned by instantiateItem, so removing it detaches the
            // page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mAnswerCardTabInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, because instantiateItem returns the page view itself as the key.
            return view == object;
        }
    }
}
