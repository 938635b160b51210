/*
 * Base screen for a result page. afterCreate builds the views, asks the subclass for its presenter
 * and starts it. The presenter then calls back through ResultContract.View to show loading,
 * errors, the exam name and the response button. Subclasses supply every widget, and this class
 * hides the ranking, PBL ranking, history, analysis and walkthrough ones. A load still running
 * when the fragment stops is cancelled and started again on the next start. Tapping the response
 * button opens the presenter's prepare page and closes this screen.
 */
package com.nd.hy.android.e.exam.center.main.view.result.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;

/**
 * 结果页的基类：头部、加载与提示、再次作答按钮；成绩的显示由子类完成
 */
public abstract class BaseResultFragment extends BaseFragment implements ResultContract.View, View.OnClickListener {

    /**
     * Set from saved arguments by the Restore annotation under the RESULT_CONFIG key, not assigned
     * anywhere in this class.
     */
    @Restore("RESULT_CONFIG")
    protected ResultConfig mResultConfig;

    protected UserExam mUserExam;
    protected ExamSimpleHeader mShHeader;
    protected LoadingAndTipView mLoadingAndTipView;
    protected TextView mTvResponse;
    protected BaseResultPresenter mPresenter;
    /**
     * Mirrors the loading indicator; onStop copies it into mRestartOnStart.
     */
    private boolean mLoading;
    /**
     * Set when onStop cut off a load, so the next onStart runs start once and clears it.
     */
    private boolean mRestartOnStart;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        mPresenter = getResultPresenter();
        mPresenter.start();
    }

    protected void initView() {
        mShHeader = getSimpleHeader();
        mLoadingAndTipView = getViewLoadingAndTip();
        mTvResponse = getResponse();
        // A subclass may return null for a widget it lacks; the null check skips it.
        for (TextView hidden : new TextView[]{getResponseRanking(), getPblRanking(), getResponseHistory(), getAnalyse(), getWalkthrough()}) {
            if (hidden != null) {
                hidden.setVisibility(View.GONE);
            }
        }
        // Only the response button is registered with this listener here.
        if (mTvResponse != null) {
            mTvResponse.setOnClickListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared before start, so a second onStart without a stop in between does not reload
        // again.
        if (mRestartOnStart && mPresenter != null) {
            mRestartOnStart = false;
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Read before unSubscribe: the cancelled request never turns the indicator off, so
            // mLoading still shows whether a load was pending. Stopping during a load gives true
            // and a reload on the next start; stopping after success gives false.
            mRestartOnStart = mLoading;
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        // Matched by id, so any view with tv_header_left that uses this listener finishes the
        // activity.
        if (v.getId() == R.id.tv_header_left) {
            getActivity().finish();
        } else if (mTvResponse != null && v.getId() == mTvResponse.getId()) {
            String preparePage = mPresenter.getPreparePage();
            // An empty page address leaves the screen open and does nothing.
            if (!TextUtils.isEmpty(preparePage)) {
                ExamCenterGoPageHelper.goPage(getContext(), preparePage);
                getActivity().finish();
            }
        }
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void refreshView(UserExam userExam) {
        mUserExam = userExam;
        // The header keeps its previous text when the name is null or empty, while mUserExam is
        // stored even when null.
        if (userExam != null && !TextUtils.isEmpty(userExam.getName())) {
            mShHeader.setCenterText(userExam.getName());
        }
    }

    @Override
    public void setResponseBtnContent(String content, boolean enable) {
        if (mTvResponse != null) {
            mTvResponse.setText(content);
            mTvResponse.setEnabled(enable);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        mLoading = active;
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        mLoadingAndTipView.showTipView(R.drawable.hyeec_ic_empty, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole load, including both requests.
                mPresenter.start();
            }
        });
    }

    protected abstract BaseResultPresenter getResultPresenter();

    public abstract ExamSimpleHeader getSimpleHeader();

    public abstract LoadingAndTipView getViewLoadingAndTip();

    public abstract TextView getResponseRanking();

    public abstract TextView getPblRanking();

    public abstract TextView getResponseHistory();

    public abstract TextView getResponse();

    public abstract TextView getAnalyse();

    public abstract TextView getWalkthrough();
}
