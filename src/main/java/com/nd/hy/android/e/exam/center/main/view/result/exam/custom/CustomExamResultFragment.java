/*
 * Shows the result of a customized exam: a result code title, plus either a link to a detail web
 * page or an HTML result text. It extends the shared result fragment, supplying a
 * CustomExamResultPresenter and the header, loading and action views the base class asks for.
 * refreshView reads the result code, URL and text from the exam data, and a detail URL opens in
 * CustomExamWebViewActivity with the result code appended.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exam.custom;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.zen.android.rt.RichTextView;

/**
 * 个性化考情结果
 */
public class CustomExamResultFragment extends BaseResultFragment {

    // 标题
    private RichTextView mTvResultTitle;

    // 结果
    private RichTextView mTvResult;

    // 查询详情
    private TextView mTvResultQueryDetail;

    /**
     * The config is stored under "RESULT_CONFIG" and later passed to the presenter as
     * mResultConfig.
     */
    public static CustomExamResultFragment newInstance(ResultConfig resultConfig) {
        return FragmentBuilder.create(new CustomExamResultFragment())
                .putSerializable("RESULT_CONFIG", resultConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_custom_exam_result;
    }

    @Override
    protected BaseResultPresenter getResultPresenter() {
        // The fragment passes itself as the view, so the presenter's results arrive in refreshView
        // and the other overrides here.
        return new CustomExamResultPresenter(getDataLayer().getExamCenterService(),
                this,
                SchedulerProvider.getInstance(),
                mResultConfig);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvResultTitle = findView(R.id.tv_custom_result_title);
        mTvResult = findView(R.id.tv_custom_result);
        mTvResultQueryDetail = findView(R.id.tv_result_query_detail);

        // The header's left button shows a close icon and uses this fragment as its click
        // listener.
        mShHeader.bindLeftView(R.drawable.hyeec_ic_result_close_selector, null, this);
    }

    /**
     * Ranking and reward dialogs are not shown for customized exams, so these overrides do
     * nothing.
     */
    @Override
    public void setRanking(String rankingValue) {

    }

    @Override
    public void showRewardDialogFragment(UserRewardInfo userRewardInfo) {

    }

    @Override
    public void refreshView(final UserExam currentUserExam) {
        // The base refresh runs first, then this method returns early with an error indicator if
        // the exam or its data is null.
        super.refreshView(currentUserExam);
        if (currentUserExam == null) {
            showErrorIndicator(getString(R.string.hyeec_exam_get_result_fail));
            return;
        }

        final UserExamData userExamData = currentUserExam.getUserExamData();
        if (userExamData == null) {
            showErrorIndicator(getString(R.string.hyeec_exam_get_result_fail));
            return;
        }

        mShHeader.setCenterText(currentUserExam.getName());
        String resultCode = userExamData.getResultCode();
        // An empty or null result code shows the "none" text, so the title always appears, e.g.
        // null code gives the title formatted with the none string.
        String title = getString(R.string.hyeec_exam_result, TextUtils.isEmpty(resultCode) ? getString(R.string.hyeec_none) : resultCode);
        mTvResultTitle.setHtmlFromString(title);
        String resultUrl = userExamData.getResultUrl();
        final String resultText = userExamData.getResultText();
        // ResultUrl有值优先显示ResultUrl
        // 因为考试的考生码永远显示，所以需要考虑考生码为空的情况
        if (!TextUtils.isEmpty(resultUrl)) {
            // The result code is appended directly to the URL, e.g. URL "q?code=" and code "A12"
            // give "q?code=A12"; with no code the URL is used unchanged.
            if (!TextUtils.isEmpty(resultCode)) {
                resultUrl = resultUrl + resultCode;
            }
            // Copied to a final local because the click listener below captures it.
            final String finalResultUrl = resultUrl;

            mTvResultQueryDetail.setVisibility(View.VISIBLE);
            mTvResultQueryDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomExamWebViewActivity.launch(getContext(), currentUserExam.getName(), finalResultUrl);
                }
            });
        } else if (!TextUtils.isEmpty(resultText)) {
            mTvResult.setVisibility(View.VISIBLE);
            String content = getString(R.string.hyeec_exam_result_detail, resultText);
            mTvResult.setHtmlFromString(content);
        }
    }

    @Override
    public ExamSimpleHeader getSimpleHeader() {
        return findView(R.id.sh_header);
    }

    @Override
    public TextView getResponse() {
        return findView(R.id.tv_response);
    }

    @Override
    public TextView getResponseHistory() {
        // Returns null for the history, ranking and problem-ranking views, which this layout does
        // not provide.
        return null;
    }

    @Override
    public TextView getResponseRanking() {
        return null;
    }

    @Override
    public TextView getAnalyse() {
        return findView(R.id.tv_analyse);
    }

    @Override
    public TextView getPblRanking() {
        return null;
    }

    @Override
    public TextView getWalkthrough() {
        return findView(R.id.tv_walkthrough);
    }

    @Override
    public LoadingAndTipView getViewLoadingAndTip() {
        return findView(R.id.view_loading_and_tip);
    }
}
