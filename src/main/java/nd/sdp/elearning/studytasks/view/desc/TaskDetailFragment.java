/*
 * Shows the detail of one learning task held in mUserLearningTaskVo: name, intro, requirement, end
 * time with period, a grid of rewards, a status ring and an action button. afterCreate runs a
 * fixed sequence: initView looks up views and attaches the reward adapter and state manager,
 * bindView fills them from the task, hideLoading reveals the content, bindListener wires clicks
 * and refresh, and initPresenter subscribes a new presenter. The remaining contract methods switch
 * the state view between loading, empty, error and content, or stop the refresh spinner. Both
 * click handlers ignore rapid repeats through FastClickUtils, and navigation to other pages goes
 * through UnionGoPageUtil with a component URI.
 */
package nd.sdp.elearning.studytasks.view.desc;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import nd.sdp.elearning.studytasks.constant.Constant;
import nd.sdp.elearning.studytasks.module.UserLearningTaskVo;
import nd.sdp.elearning.studytasks.utils.FastClickUtils;
import nd.sdp.elearning.studytasks.utils.StringUtil;
import nd.sdp.elearning.studytasks.utils.TimeFormat;
import nd.sdp.elearning.studytasks.utils.UnionGoPageUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.NewRingProgressBar;
import nd.sdp.elearning.studytasks.widget.custom.SimpleHeader;
import nd.sdp.elearning.studytasks.widget.custom.WrappableGridLayoutManager;

import rx.Observable;

public class TaskDetailFragment extends BaseFragment implements TaskDetailContract.View, SwipeRefreshLayout
        .OnRefreshListener, View.OnClickListener {
    SimpleHeader mSimpleHeader;
    /**
     * 任务状态
     */
    TextView mTvTaskState;

    TextView mTvContent;

    TextView mTvContentValue;

    NewRingProgressBar mRpb;

    RelativeLayout mRlContent;
    TextView mTvTaskRequire;

    TextView mTvRequireValue;

    TextView mTvTaskFinishTime;

    TextView mTvTaskFinishTimeValue;

    View mDivision;

    TextView mTvTaskDes;

    TextView mTvTaskDesValue;

    TextView mTvTaskReward;

    TextView mTvTaskReward1;

    RecyclerView mRcReward;

    TaskDetailPresenter mPresenter;
    TextView mElTaskRewardRecive;
    EuiSwipeRefreshLayout mSwipeRefreshLayout;

    RewardAdapter mRewardAdapter;
    @Restore("task_detail")
    UserLearningTaskVo mUserLearningTaskVo;

    private StateViewManager mStateViewManager;
    /**
     * Parses the task's end time, which must carry milliseconds and an RFC 822 zone offset; a
     * string in any other shape throws ParseException in bindView.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    public TaskDetailFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TaskDetailFragment newInstance() {
        return new TaskDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_fragment_detail;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // initView must run first because bindView and bindListener both use the views it looks
        // up. hideLoading comes before the presenter because the task data is already local and
        // can be shown at once.
        initView();
        bindView();
        hideLoading();
        bindListener();
        initPresenter();
    }

    protected void initPresenter() {
        // The presenter is not stored here; mPresenter is only set if setPresenter is called with
        // one.
        new TaskDetailPresenter(this).subscribe();
    }

    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTvTaskState.setOnClickListener(this);
        // The header's left view finishes the host activity, with fast repeated taps ignored.
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                if (!FastClickUtils.isFastDoubleClick()) {
                    getActivity().finish();
                }
            }
        });

        mElTaskRewardRecive.setOnClickListener(this);
    }

    protected void initView() {
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.simple_header);
        mTvTaskState = (TextView) findViewCall(R.id.tv_task_state);
        mTvContent = (TextView) findViewCall(R.id.tv_content);
        mTvContentValue = (TextView) findViewCall(R.id.tv_content_value);
        mRpb = (NewRingProgressBar) findViewCall(R.id.rpb);
        mRlContent = (RelativeLayout) findViewCall(R.id.rl_content);
        mTvTaskRequire = (TextView) findViewCall(R.id.tv_task_require);
        mTvRequireValue = (TextView) findViewCall(R.id.tv_require_value);
        mTvTaskFinishTime = (TextView) findViewCall(R.id.tv_task_finish_time);
        mTvTaskFinishTimeValue = (TextView) findViewCall(R.id.tv_task_finish_time_value);
        mDivision = findViewCall(R.id.division);
        mTvTaskDes = (TextView) findViewCall(R.id.tv_task_des);
        mTvTaskDesValue = (TextView) findViewCall(R.id.tv_task_des_value);
        mTvTaskReward = (TextView) findViewCall(R.id.tv_task_reward);
        mTvTaskReward1 = (TextView) findViewCall(R.id.tv_task_reward1);
        mRcReward = (RecyclerView) findViewCall(R.id.rc_reward);
        mSwipeRefreshLayout = (EuiSwipeRefreshLayout) findViewCall(R.id.swipe_refresh);
        mElTaskRewardRecive = (TextView) findViewCall(R.id.el_task_reward_recive);
        // Rewards are laid out three per row.
        mRcReward.setLayoutManager(new WrappableGridLayoutManager(getActivity(), 3));
        mRcReward.setAdapter(mRewardAdapter = new RewardAdapter(getActivity()));
        mSimpleHeader.setCenterText(getString(R.string.el_task_detail));
        // The state manager wraps the swipe-refresh area, so the loading, empty and error views
        // take the place of that whole region.
        mStateViewManager = StateViewManager.with(mSwipeRefreshLayout).build();
    }


    protected void bindView() {
        if (mUserLearningTaskVo != null) {
            mTvContentValue.setText(mUserLearningTaskVo.getName());
            mTvTaskDesValue.setText(mUserLearningTaskVo.getIntro());
            mTvRequireValue.setText(mUserLearningTaskVo.getTaskRequire());
            mRewardAdapter.setmCourseTypeList(mUserLearningTaskVo.getRewards());

            // Stays empty when the end time is blank or fails to parse, so the finish-time line
            // then shows only the period part or nothing.
            String endTime = "";
            if (!StringUtil.isBlank(mUserLearningTaskVo.getEndTime())) {
                try {
                    endTime = TimeFormat.formatToYmdhm(dateFormat.parse(mUserLearningTaskVo.getEndTime()));
                } catch (ParseException e) {
                    endTime = "";
                    e.printStackTrace();
                }

            }
            // Period 1 shows only the end time; any other period appends " | " and the string
            // resource that Constant.TASK_PERIOD maps it to, e.g. period 2 gives "<time> | <text
            // for 2>".
            if (mUserLearningTaskVo.getPeriod() == 1) {
                mTvTaskFinishTimeValue.setText(endTime);
            } else {
                mTvTaskFinishTimeValue.setText(endTime + " | " + AppContextUtil.getString(Constant
                        .TASK_PERIOD.get(mUserLearningTaskVo.getPeriod())));
            }
            //处理按钮的显示
            if (StringUtil.isBlank(mUserLearningTaskVo.getCmp())) {
                // Without a cmp there is no page to open, so the button is hidden.
                mTvTaskState.setVisibility(View.GONE);
            } else {
                // Status 0 labels the button as going to do the task, and any other status as
                // viewing it.
                if (mUserLearningTaskVo.getStatus() == 0) {
                    mTvTaskState.setText(getString(R.string.el_task_to_work));
                } else {
                    mTvTaskState.setText(getString(R.string.el_task_view_task));
                }
                mTvTaskState.setVisibility(View.VISIBLE);
            }

            // Status 0 is waiting, 1 completed, 2 unqualified and 3 aborted, each with its own
            // label and colors; any other value keeps whatever label and colors the ring already
            // had.
            switch (mUserLearningTaskVo.getStatus()) {

                case 0:
                    mRpb.setExplainLable(getString(R.string.el_task_wait_completed));
                    mRpb.setBgColor(getResources().getColor(R.color.color8));
                    mRpb.setFgColor(getResources().getColor(R.color.color8));
                    mRpb.setExplainLableColor(getResources().getColor(R.color.color14));
                    break;
                case 1:
                    mRpb.setExplainLable(getString(R.string.el_task_completed));
                    mRpb.setBgColor(getResources().getColor(R.color.color14));
                    mRpb.setFgColor(getResources().getColor(R.color.color14));
                    mRpb.setExplainLableColor(getResources().getColor(R.color.color14));
                    break;
                case 2:
                    mRpb.setExplainLable(getString(R.string.el_task_unqualified));
                    mRpb.setBgColor(getResources().getColor(R.color.color16));
                    mRpb.setFgColor(getResources().getColor(R.color.color16));
                    mRpb.setExplainLableColor(getResources().getColor(R.color.color16));
                    break;
                case 3:
                    mRpb.setExplainLable(getString(R.string.el_task_abort));
                    mRpb.setBgColor(getResources().getColor(R.color.color8));
                    mRpb.setFgColor(getResources().getColor(R.color.color8));
                    mRpb.setExplainLableColor(getResources().getColor(R.color.color8));
                    break;
                default:
                    break;
            }
            // The ring is always drawn at zero percent with no number, so only its label and
            // colors carry the status.
            mRpb.setPerCent(0);
            mRpb.setShowPercent(false);
            mRpb.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void hideSwipeRefresh() {
        // Guards against calls after the fragment has left its activity or before initView has
        // run.
        if (getActivity() != null && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Errors passed here are dropped without any display.
     */
    @Override
    public void handleError(Throwable throwable) {
    }

    @Override
    public <T> Observable<T> ObserbindLife(Observable<T> observable) {
        // Only the base class's applySchedulers transformer is applied here, while ObserDbbindLife
        // delegates to bindDBLifecycle.
        return observable.compose(applySchedulers());
    }

    @Override
    public <T> Observable<T> ObserDbbindLife(Observable<T> observable) {
        return super.bindDBLifecycle(observable);
    }


    @Override
    public void completeRefresh() {
        if (getActivity() != null && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
        mStateViewManager.showLoading();
    }

    @Override
    public void hideLoading() {
        // Skipped once the fragment is detached.
        if (getActivity() != null) {
            mStateViewManager.showContent();
        }
    }

    @Override
    public void showEmptyView() {
        mStateViewManager.showEmpty();
    }

    @Override
    public void showToastMessage(String message) {
        showMessage(message);
    }

    @Override
    public void showErr(boolean isNetworkErr) {
        if (getActivity() != null) {
            // Network failures get their own state view; every other failure shows the generic
            // load-failure view.
            if (isNetworkErr) {
                mStateViewManager.showNetWorkFail();
            } else {

                mStateViewManager.showLoadFail();
            }
        }
    }

    @Override
    public void setPresenter(TaskDetailContract.Presenter presenter) {
        this.mPresenter = (TaskDetailPresenter) presenter;
    }

    @Override
    public void onRefresh() {
        // A pull does not reload anything; it only stops the spinner, and both calls here do the
        // same check and reset.
        hideSwipeRefresh();
        completeRefresh();
    }


    @Override
    public void onClick(View view) {
        if (!FastClickUtils.isFastDoubleClick()) {
            int id = view.getId();
            // The state button opens the task's cmp page, checked again here because the field may
            // be null or the cmp blank.
            if (R.id.tv_task_state == id) {
                if (mUserLearningTaskVo != null && StringUtil.isNotBlank(mUserLearningTaskVo.getCmp())) {
                    UnionGoPageUtil.goPage(getActivity(), mUserLearningTaskVo.getCmp());
                }
            } else if (R.id.el_task_reward_recive == id
                    && mElTaskRewardRecive.getText().equals(getString(R.string.el_task_receive_rewards))) {
                // The reward view only navigates while its text equals the receive-rewards string,
                // and it then opens the fixed reward component page.
                UnionGoPageUtil.goPage(getActivity(), "cmp://com.nd.pbl.pblcomponent/reward");
            }
        }

    }
}
