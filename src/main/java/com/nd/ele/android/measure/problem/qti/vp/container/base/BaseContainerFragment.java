/*
 * Shell fragment for the response and analysis screens, with one pager page per quiz. The
 * presenter calls showProblem when loading ends; it stores the context, attaches a fresh state
 * pager adapter and jumps to page 0. Page changes update the position text in the title bar. The
 * adapter reads the current quiz count and reports every page as changed, so a reset rebuilds all
 * pages from getBodyFragment. The adapter, title text and event handlers read mProblemContext or
 * the adapter, so they only work after showProblem.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.widget.CustomViewPager;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 作答与解析容器的基类：标题栏（返回、题序）、逐题翻页（每页由 getBodyFragment 给出）、载入与出错提示。
 * 收到 CHANGE_QUIZ_POSITION 时翻到该页，收到 ON_RESET_PROBLEM 时按当前方式重排各页。
 */
public abstract class BaseContainerFragment extends BasePbmFragment implements ContainerContract.View {

    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    /**
     * Null until showProblem runs. The adapter count and the title text both read it.
     */
    protected ProblemContext mProblemContext;
    protected ContainerContract.Presenter mPresenter;
    protected CustomViewPager mVpProblem;
    /**
     * 为 true 时，下一次（重新）载入的首题就位后显示标题栏
     */
    protected boolean mFirstLoadQuizFinish = true;

    private TextView mTvQuizPosition;
    private LoadingAndTipView mViewLoadingAndTip;

    /**
     * Called by the adapter whenever it needs a page, including for every page after a reset,
     * since all pages are discarded then.
     */
    protected abstract BasePbmFragment getBodyFragment(int position, MeasureProblemConfig config);

    protected abstract void onBackPressed();

    public abstract void showAutoSubmitDialog();

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
        mVpProblem = findView(R.id.vp_problem);
        mTvQuizPosition = findView(R.id.tv_quiz_position);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        findView(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mVpProblem.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onQuizPositionChange(position);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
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
    public void showErrorIndicator(String message) {
        mViewLoadingAndTip.showTipView(R.drawable.hyee_ic_error, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the whole load through the presenter, which shows the loading
                // view again.
                mPresenter.start();
            }
        });
    }

    @Override
    public void showProblem(ProblemContext problemContext) {
        mProblemContext = problemContext;
        // A new adapter on each showProblem, bound to the child fragment manager so the pages live
        // inside this fragment.
        mVpProblem.setAdapter(new ProblemPagerAdapter(getChildFragmentManager()));
        showFirstQuiz(0);
    }

    @Override
    public int getCurrentPosition() {
        return mVpProblem.getCurrentItem();
    }

    /**
     * Subclasses extend this to show the rest of the bar; here it only sets the position text.
     */
    protected void showTitleBar(int position) {
        updateTitleBarQuizPosition(position);
    }

    protected void updateTitleBarQuizPosition(int position) {
        // Position is zero-based: page index 2 of 10 quizzes passes 3 and 10 to the
        // hyee_quiz_position format.
        mTvQuizPosition.setText(getString(R.string.hyee_quiz_position, position + 1, mProblemContext.getCurrentQuizCount()));
    }

    protected void onQuizPositionChange(int position) {
        updateTitleBarQuizPosition(position);
    }

    @ReceiveEvents(name = "ele.measure.problem.CHANGE_QUIZ_POSITION")
    private void changeQuizPosition(Integer position) {
        // Scrolls with animation, unlike showFirstQuiz. onPageSelected then updates the title.
        mVpProblem.setCurrentItem(position);
    }

    @ReceiveEvents(name = "qti.problem.ON_RESET_PROBLEM")
    private void resetProblem(Integer position) {
        // Because getItemPosition returns POSITION_NONE, this drops every page and rebuilds them
        // from getBodyFragment with the current count.
        mVpProblem.getAdapter().notifyDataSetChanged();
        showFirstQuiz(position);
    }

    private void showFirstQuiz(int position) {
        // false jumps straight to the page with no scroll animation.
        mVpProblem.setCurrentItem(position, false);
        // The flag makes showTitleBar run once, on the first load after it is set; later resets
        // only move the page.
        if (mFirstLoadQuizFinish) {
            mFirstLoadQuizFinish = false;
            showTitleBar(position);
        }
    }

    private class ProblemPagerAdapter extends FragmentStatePagerAdapter {

        ProblemPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getBodyFragment(position, mMeasureProblemConfig);
        }

        @Override
        public int getCount() {
            // Read again on each data change, so a reset with a different current count changes
            // the number of pages.
            return mProblemContext.getCurrentQuizCount();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as changed, which forces the state adapter to recreate all
            // fragments on notifyDataSetChanged.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
