/*
 * Shows a pie chart of the reasons behind wrong answers, with a hint naming the most common
 * reason. newInstance packs the filter tags, title and user id into the arguments bundle under the
 * same keys that the @Restore fields use. afterCreate then sets up the widgets and builds a
 * ReasonAnalysisPresenter. That presenter gets a WrongQuestionStatParam made from those fields and
 * reports back through the View methods for the chart, the hint, loading, failure and the empty
 * state. A retry from the failure view calls start() again on the same presenter, so the same
 * filters are reused.
 */
package com.nd.ele.android.exp.wq.reason;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.model.PieData;
import com.nd.ele.android.exp.wq.widget.PieChartView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ReasonAnalysisFragment extends BaseWqFragment implements ReasonAnalysisContract.View {
	private static final String TAG = ReasonAnalysisFragment.class.getName();
	private static final String WRONG_REASON_TAGS = "wrongReasonTags";
	private static final String QUESTION_TYPE_TAGS = "questionTypeTags";
	private static final String IS_MASTERED = "isMastered";
	private static final String IS_MARK_KEY = "isMarkKey";
	private static final String CHAPTER_TAG_PARAM = "chapter_tag_param";
	public static final String USER_ID = "user_id";
	private static final String TITLE = "title";
	private static final String ID_PARAM = "idParam";
	@Restore(ID_PARAM)
	private ArrayList<TagParam> mIdParam;
	@Restore(WRONG_REASON_TAGS)
	private ArrayList<TagParam> mWrongReasonParam;
	@Restore(QUESTION_TYPE_TAGS)
	private ArrayList<TagParam> mQuestionTypeParam;
	@Restore(IS_MASTERED)
	private TagParam mMasterParam;
	@Restore(IS_MARK_KEY)
	private TagParam mMarkKeyParam;
	@Restore(CHAPTER_TAG_PARAM)
	private TagParam mChapterParam;
	@Restore(USER_ID)
	private String mUserId;
	@Restore(TITLE)
	private String mTitle;

	/**
	 * Created in initPresenter during afterCreate; the retry listener checks for null before using
	 * it.
	 */
	private ReasonAnalysisPresenter mPresenter;

	private PieChartView mPieChartView;
	private TextView mTvHint1;
	private TextView mTvWrongReasonMost;

	private LoadingAndTipView mViewLoadingAndTip;

	public ReasonAnalysisFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Lists go in as Parcelable array lists and single tags as Serializable. A null argument is
	 * stored as null, and createWrongQuestionStatParam and getQuestionTypes handle those nulls.
	 */
	public static ReasonAnalysisFragment newInstance(ArrayList<TagParam> idParam,
													 ArrayList<TagParam> questionTypeParam,
													 ArrayList<TagParam> wrongReasonParam,
													 TagParam masterParam, TagParam markKeyParam, TagParam chapterParam,
													 String title, String userId) {
		ReasonAnalysisFragment fragment = new ReasonAnalysisFragment();
		Bundle bundle = new Bundle();

		bundle.putParcelableArrayList(ID_PARAM, idParam);
		bundle.putParcelableArrayList(QUESTION_TYPE_TAGS, questionTypeParam);
		bundle.putParcelableArrayList(WRONG_REASON_TAGS, wrongReasonParam);
		bundle.putSerializable(IS_MASTERED, masterParam);
		bundle.putSerializable(IS_MARK_KEY, markKeyParam);
		bundle.putSerializable(CHAPTER_TAG_PARAM, chapterParam);
		bundle.putString(TITLE, title);
		bundle.putString(USER_ID, userId);

		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ele_exp_wq_fragment_reason;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		super.afterCreate(savedInstanceState);
		// Widgets are looked up before the presenter is built and started, because the presenter
		// is given this fragment as its view and calls the methods that use these fields.
		initViews();
		initPresenter();
	}

	private void initViews() {
		ExpComSimpleHeader header = (ExpComSimpleHeader) findView(R.id.esh_header);
		header.setCenterText(getString(R.string.ele_exp_wq_title_reason));
		header.bindBackAction(getActivity());

		mPieChartView = (PieChartView) findView(R.id.pcv_reason);
		mPieChartView.setCenterTitle(mTitle);

		mTvHint1 = (TextView) findView(R.id.tv_hint1);
		mTvWrongReasonMost = (TextView) findView(R.id.tv_wrong_reason_most);

		mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
	}

	private void initPresenter() {
		mPresenter = new ReasonAnalysisPresenter(getDataLayer(), createWrongQuestionStatParam(), this);
		mPresenter.start();
	}

	/**
	 * Boolean.valueOf gives true only for "true" in any letter case, so "TRUE" becomes true while
	 * "1" or null become false. A flag stays null only when its tag was never passed.
	 */
	private WrongQuestionStatParam createWrongQuestionStatParam() {
		Boolean isMastered = null, isMarkKey = null;
		if (mMasterParam != null) {
			isMastered = Boolean.valueOf(mMasterParam.getValue());
		}

		if (mMarkKeyParam != null) {
			isMarkKey = Boolean.valueOf(mMarkKeyParam.getValue());
		}

		// The question tags are the id tags followed by the chapter tag. For example, two id tags
		// plus a chapter give three entries with the chapter last. When both are absent this is an
		// empty list, never null.
		List<TagParam> questionTags = new ArrayList<>();
		if (mIdParam != null) {
			questionTags.addAll(mIdParam);
		}

		if (mChapterParam != null) {
			questionTags.add(mChapterParam);
		}

		WrongQuestionStatParam wrongQuestionStatParam = new WrongQuestionStatParam(mUserId, isMastered, isMarkKey,
				getQuestionTypes(mQuestionTypeParam), mWrongReasonParam, questionTags);
		return wrongQuestionStatParam;
	}

	/**
	 * Returns null, not an empty list, when the input is null or empty. A value that does not
	 * parse as an int is logged and dropped, so "1", "x", "3" gives [1, 3].
	 */
	private List<Integer> getQuestionTypes(List<TagParam> tagParams) {
		List<Integer> questionTypes = null;
		if (tagParams != null && !tagParams.isEmpty()) {
			questionTypes = new ArrayList<>(tagParams.size());
			for (TagParam tagParam : tagParams) {
				try {
					questionTypes.add(Integer.valueOf(tagParam.getValue()));
				} catch (NumberFormatException e) {
					ExpLog.e(TAG, e.toString());
				}
			}
		}

		return questionTypes;
	}

	@Override
	public void showReasonPieChart(List<PieData> pieDatas) {
		mPieChartView.setPieDataList(pieDatas);
	}

	@Override
	public void showHint(String percent, String reason) {
		// The percent string is filled into the hint format resource; the reason text is shown
		// unchanged in its own view.
		mTvHint1.setText(getString(R.string.ele_exp_wq_reason_hint1, percent));
		mTvWrongReasonMost.setText(reason);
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
		// Retrying restarts the existing presenter, so the same stat parameters are requested
		// again.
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
	public void setEmptyViewVisible(boolean visible) {
		// Hiding the empty state uses the same dismiss call that hides the loading view.
		if (visible) {
			mViewLoadingAndTip.showEmpty();
		} else {
			mViewLoadingAndTip.dismissLoadingView();
		}
	}

	@Override
	public boolean isAddedFragment() {
		return isAdded();
	}
}
