/*
 * Hosts one wrong-question answering session: a title bar fragment, then a paper player fragment
 * once the presenter supplies an ExpCoreConfig through showPaperPlayerFragment. Event bus handlers
 * react to three events: the player finishing its load, a back press, and a successful submit. A
 * submit opens the result dialog. The lifecycle methods stop the presenter when the fragment stops
 * and restart it on the next start only if no paper config had arrived. Back press and submit
 * share mPaperPlayerLoadFinish and mIsNoConfirmSubmit, so the order of events decides both what
 * back does and how the result dialog shows.
 */
package com.nd.ele.android.exp.wq.response;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.result.WqResultConfig;
import com.nd.ele.android.exp.wq.result.WqResultDialogFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class WqResponseContainerFragment extends BaseWqFragment implements WqResponseContainerContract.View {
	public static final String TAG = "ResponseContainerFragment";

	private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";
	private WqResponseContainerContract.Presenter mPresenter;
	@Restore(RESPONSE_CONTAINER_CONFIG)
	private WqResponseContainerConfig mResponseContainerConfig;

	private LoadingAndTipView mViewLoadingAndTip;

	/**
	 * Becomes true on the load-success event and is never reset. Before that, back simply closes
	 * the activity.
	 */
	private boolean mPaperPlayerLoadFinish;
	/**
	 * Set when a back press triggers submission, passed as the dialog's full-screen flag, then
	 * cleared after the dialog is shown.
	 */
	private boolean mIsNoConfirmSubmit;
	/**
	 * Set in onStop when no paper config has arrived yet, and consumed by the next onStart.
	 */
	private boolean mRestartOnStart;
	/**
	 * Non-null once showPaperPlayerFragment has run; onStop reads this to decide whether a restart
	 * is needed.
	 */
	private ExpCoreConfig mExpCoreConfig;

	private ProblemContext mProblemContext;

	public WqResponseContainerFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static WqResponseContainerFragment newInstance(WqResponseContainerConfig responseContainerConfig){
		return FragmentBuilder.create(new WqResponseContainerFragment())
						.putSerializable(RESPONSE_CONTAINER_CONFIG, responseContainerConfig)
						.build();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ele_exp_wq_fragment_response_container;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		super.afterCreate(savedInstanceState);

		initView();
		initPresenter();

		// The title bar only needs the session id, so it is added right after the presenter
		// starts, before any paper arrives.
		showTitleBarFragment();
	}

	private void initView(){
		mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
	}

	private void initPresenter(){
		mPresenter = new WqResponseContainerPresenter(this, getDataLayer(), mResponseContainerConfig, SchedulerProvider.getInstance());
		mPresenter.start();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The flag starts false, so the first onStart does not repeat the start() made in
		// afterCreate. Clearing it before the call means a repeated onStart without a stop in
		// between will not start the presenter twice.
		if (mRestartOnStart && mPresenter != null) {
			mRestartOnStart = false;
			mPresenter.start();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mPresenter != null) {
			// The presenter's subscriptions are dropped whenever the fragment stops. If the paper
			// had not come yet, start() is called again when the fragment starts.
			mPresenter.unSubscribe();
			mRestartOnStart = mExpCoreConfig == null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		ServerTimeUtils.onDestroy();
	}

	private void showTitleBarFragment() {
		Fragment fragment = ResponseTitleBarFragment.newInstance(new ResponseTitleBarConfig.Builder()
				.setSessionId(mResponseContainerConfig.getSessionId())
				.build());
		addFragment(fragment, R.id.fl_title_bar);
	}

	@Override
	public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
		mExpCoreConfig = expCoreConfig;

		Fragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
		addFragment(fragment, R.id.fl_paper_player);
	}

	/**
	 * Uses the activity's fragment manager rather than the child manager, so these fragments
	 * belong to the activity. replace drops whatever was in the container. commit runs later, and
	 * throws if called after the activity has saved its state.
	 */
	private void addFragment(Fragment fragment,@IdRes int containerViewId) {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(containerViewId, fragment);
		ft.commit();
	}

	@Override
	public boolean isAddedFragment() {
		return this.isAdded();
	}

	@Override
	public void setLoadingIndicator(boolean active) {
		if(active){
			mViewLoadingAndTip.showLoadingView();
		}else {
			mViewLoadingAndTip.dismissLoadingView();
		}
	}

	@Override
	public void showErrorIndicator(Throwable throwable) {
		mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onRetry() {
				if(mPresenter != null){
					mPresenter.start();
				}
			}
		});
	}

	@ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
	private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo){
		mPaperPlayerLoadFinish = true;
		mProblemContext = ExpCacheManager.getInstance().getProblemContext();
		setLoadingIndicator(false);
		//发布显示答题器TitleBar事件
		EventBus.postEvent("ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR",startAnswerInfo);
	}

	@ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
	private void onBackPressed() {
		if (mPaperPlayerLoadFinish) {
			mIsNoConfirmSubmit = true;
			ExpExtraEventProvider.postNoConfirmSubmit();
		} else {
			getActivity().finish();
		}
	}

	@ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
	private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
		WqResultDialogFragment.showDialog(this.getChildFragmentManager(),
						new WqResultConfig.Builder()
										.setUserExamSessionId(mResponseContainerConfig.getSessionId())
										.setUserLatestAnswerTime(userPaperAnswer.getFinialLatestAnswerTimeStr())
										.setPaperId(userPaperAnswer.getPaperId())
										.setFullScreen(mIsNoConfirmSubmit)
										.setResponseType(mResponseContainerConfig.getResponseType())
										.build());

		mIsNoConfirmSubmit = false;
	}
}
