/*
 * Shows a swipeable pager of wrong-question detail pages, one page per WrongQuestion in the config
 * it is given, and drives a presenter that fetches more questions. newInstance puts the config in
 * the arguments under CONFIG, which is the key the @Restore field is read from. afterCreate builds
 * the views and listeners and only then starts the presenter, because start calls straight back
 * into showDetailFragment and setCurrentPage. Page swipes, the answer-card event and the header
 * button go to the presenter. The presenter answers through the View methods: it rebuilds the
 * pager items, moves to a page, updates the position counter, and switches the loading, error and
 * progress-dialog states.
 */
package com.nd.ele.android.exp.wq.detail;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.ExamPlayerViewUtil;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.adapter.WqPagerAdapter;
import com.nd.ele.android.exp.wq.adapter.WqTabItem;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.detail.fragment.WqDetailFragment;
import com.nd.ele.android.exp.wq.widget.ProgressDialog;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

public class WqDetailContainerFragment extends BaseWqFragment implements WqDetailContainerContract.View {
    private static final String CONFIG = "config";
    @Restore(CONFIG)
    private WqDetailContainerConfig mWqDetailContainerConfig;

    private ViewPager mVpQuestionDetail;
    private TextView mBtnHeaderLeft;
    private TextView mBtnHeaderRight;
    private WqDetailContainerPresenter mPresenter;
    private WqPagerAdapter mWqPagerAdapter;
    private LoadingAndTipView mViewLoadingAndTip;
    private ProgressDialog mProgressDialog;
    private int mCurrentIndex;

    public WqDetailContainerFragment() {
    }

    /**
     * The config travels through putSerializable, so it and everything it holds must be
     * Serializable.
     */
    public static WqDetailContainerFragment newInstance(WqDetailContainerConfig wqDetailContainerConfig) {
        WqDetailContainerFragment fragment = new WqDetailContainerFragment();
        Bundle args = new Bundle();
        args.putSerializable(CONFIG, wqDetailContainerConfig);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_activity_wq_detail;
    }

    /**
     * Views and listeners must exist before mPresenter.start(), since start immediately calls
     * showDetailFragment and setCardView. mCurrentIndex is seeded from the config so that
     * showAnswerCard has a position even before any page change arrives.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
        initEvents();
        mCurrentIndex = mWqDetailContainerConfig.getCurrentIndex();
        mPresenter = new WqDetailContainerPresenter(getDataLayer(), this, SchedulerProvider.getInstance(),
                mWqDetailContainerConfig);
        mPresenter.start();
    }

    /**
     * Clearing here drops any page request still running, so its result never reaches the view
     * after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        // Clearing here drops any page request still running, so its result never reaches the view
        // after it is destroyed.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroyView();
    }

    /**
     * The first adapter is built from the config's own question list. Here the "total" given to
     * each page is that list's size, not the config's overall total. A null config or a null list
     * leaves the pager with no pages.
     */
    private void initViews() {
        initHeaderViews();
        mVpQuestionDetail = findView(R.id.vp_question_detail);
        List<WrongQuestion> questions = new ArrayList<>();
        int total = 0;
        if (mWqDetailContainerConfig != null) {
            questions = mWqDetailContainerConfig.getWrongQuestions();
            total = questions != null ? questions.size() : total;
        }
        mWqPagerAdapter = new WqPagerAdapter(getContext(), getChildFragmentManager(),
                createTabItem(questions, total));
        mVpQuestionDetail.setAdapter(mWqPagerAdapter);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        // A single dialog instance is created here and reused every time setProgressDialogVisible
        // shows it.
        mProgressDialog = ProgressDialog.newInstance(getString(R.string.ele_exp_wq_load_more));
    }

    private void initHeaderViews() {
        mBtnHeaderLeft = findView(R.id.btn_header_left);
        mBtnHeaderRight = findView(R.id.btn_header_right);
    }

    private void initEvents() {
        mBtnHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // The dragging flag records whether the current gesture ended without a settling scroll.
        // On a normal swipe the state goes DRAGGING, then SETTLING (which clears the flag), then
        // IDLE. When the user pulls past the last page, the pager has nothing to scroll to and
        // goes straight from DRAGGING to IDLE with the flag still set. That is the only case that
        // asks for more data.
        mVpQuestionDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            boolean dragging = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every settled page index is sent to the presenter, which updates the header
                // counter or batch-loads pages if the index lies beyond the loaded list.
                mPresenter.onCurrentWqChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // The check compares pages held with the overall total. For example, with
                        // a total of 45 and 40 pages loaded, pulling past page 39 calls
                        // loadMoreData. With 45 pages loaded, the same pull only shows the no-more
                        // message.
                        if (mVpQuestionDetail.getCurrentItem() == mWqPagerAdapter.getCount() - 1 && dragging) {
                            if (mWqPagerAdapter.getCount() >= mWqDetailContainerConfig.getTotal()) {
                                WqDetailContainerFragment.this.showMessage(R.string.ele_exp_wq_no_more_wrong_question);
                            } else {
                                mPresenter.loadMoreData();
                            }
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        dragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        dragging = false;
                        break;
                }
            }
        });
        mBtnHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.handleAnswerCardClick();
            }
        });
    }

    /**
     * Each question becomes one WqDetailFragment tab whose arguments carry its id, the component,
     * the given total and the user id. A null or empty list yields an empty item list, which
     * empties the pager.
     */
    private List<WqTabItem> createTabItem(List<WrongQuestion> questions, final int total) {
        List<WqTabItem> items = new ArrayList<>();
        if (questions != null && !questions.isEmpty()) {
            for (WrongQuestion question : questions) {
                Bundle tabArgs = new Bundle();
                tabArgs.putString("wrong_question_id", question.getWrongQuestionId());
                tabArgs.putString("component", mWqDetailContainerConfig == null ?
                        "" : mWqDetailContainerConfig.getComponent());
                tabArgs.putInt("total", total);
                tabArgs.putString("user_id", mWqDetailContainerConfig.getUserId());
                WqTabItem wrongQuestionDetailItem = new WqTabItem(R.string.ele_exp_wq_question_detail,
                        WqDetailFragment.class, tabArgs);
                items.add(wrongQuestionDetailItem);
            }
        }
        return items;
    }

    /**
     * All tab items are replaced with ones built from the full list; the total passed to the pages
     * is that list's size.
     */
    @Override
    public void showDetailFragment(List<WrongQuestion> wrongQuestionList) {
        int total = wrongQuestionList == null ? 0 : wrongQuestionList.size();
        mWqPagerAdapter.setTabItems(createTabItem(wrongQuestionList, total));
        mWqPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Showing goes through safeShowDialogFragment under ProgressDialog.TAG. The builder hands back
     * the dialog that initViews created, rather than a new one.
     */
    @Override
    public void setProgressDialogVisible(boolean visible) {
        if (visible) {
            ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                    new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
                        @Override
                        public DialogFragment build() {
                            return mProgressDialog;
                        }
                    }, ProgressDialog.TAG);
        } else {
            mProgressDialog.dismiss();
        }

    }

    /**
     * The card opens at mCurrentIndex, the value last stored by setCardView, and uses the config's
     * overall total rather than the loaded count.
     */
    @Override
    public void showAnswerCard() {
        WqAnswerCardDialogFragment.showDialog(getChildFragmentManager(), mCurrentIndex,
                mWqDetailContainerConfig.getTotal());
    }

    /**
     * The header text is formatted with the 1-based position and the overall total. The span
     * offsets treat the text as starting with the position digits. For index 4 the position is
     * "5", so character 0 gets the cur_position colour and characters 1 to the end get color7. The
     * two ranges never overlap.
     */
    @Override
    public void setCardView(int currentIndex) {
        mCurrentIndex = currentIndex;
        if (mBtnHeaderRight != null) {

            String currentTotal = AppContextUtil.getString(R.string.ele_exp_wq_current_position,
                    currentIndex + 1, mWqDetailContainerConfig.getTotal());
            SpannableString spannableString = new SpannableString(currentTotal);
            spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color7)),
                    String.valueOf(currentIndex + 1).length(), currentTotal.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_wq_cur_position)),
                    0, String.valueOf(currentIndex + 1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mBtnHeaderRight.setText(spannableString);
            // The spoken description is formatted from a separate string resource, so screen
            // readers do not read the coloured text as it is.
            mBtnHeaderRight.setContentDescription(getString(
                    R.string.ele_exp_core_title_question_index_answer_card, String.valueOf(currentIndex + 1),
                    String.valueOf(mWqDetailContainerConfig.getTotal())));
        }
    }

    @Override
    public void setCurrentPage(int currentPage) {
        if (mVpQuestionDetail != null) {
            mVpQuestionDetail.setCurrentItem(currentPage, true);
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

    /**
     * Retry runs start() again, which re-sends the presenter's current list to the pager and
     * re-selects its current index.
     */
    @Override
    public void showErrorIndicator(Throwable throwable) {
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        });
    }

    /**
     * An answer-card pick arrives on the bus as a position and is handled exactly like a swipe to
     * that page.
     */
    @ReceiveEvents(name = "ele.exp.core.CHANGE_QUIZ_POSITION")
    private void changeQuizPositionEvent(int position) {
        mPresenter.onCurrentWqChanged(position);
    }
}
