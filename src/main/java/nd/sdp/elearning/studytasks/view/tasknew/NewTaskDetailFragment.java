/*
 * Shows the detail screen for one study task, looked up by the id held in mTaskId. requestNetwork
 * loads the task. On success, disposeContent builds the tab pager the first time, fills the name,
 * count and percent texts and two progress rings, posts the task intro on the event bus, and marks
 * the task read if it is unread. On failure, the state view shows a network-failure, empty or
 * load-failure screen. Retry and the study-back event both reload the task. Page changes queue
 * delayed handler messages, so a tab is recorded for analytics only after two seconds on it.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.indicator.utils.DensityUtils;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.request.exception.BizException;
import nd.sdp.elearning.studytasks.store.GetUserTaskVoStore;
import nd.sdp.elearning.studytasks.store.SetTaskReadStatusStore;
import nd.sdp.elearning.studytasks.utils.DataCollectUtil;
import nd.sdp.elearning.studytasks.utils.FastClickUtils;
import nd.sdp.elearning.studytasks.utils.ToastUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.AnimRingView;
import nd.sdp.elearning.studytasks.widget.custom.SimpleHeader;

import retrofit.RetrofitError;

import rx.functions.Action1;

public class NewTaskDetailFragment extends BaseFragment implements View.OnClickListener, RetryListener {
    private static final String TAG = "NewTaskDetailFragment";
    /**
     * The key matches the one newInstance writes into the arguments bundle, so the id passed there
     * is the one every request uses.
     */
    @Restore("task_id")
    private String mTaskId;
    private AnimRingView mAnimPercent;
    private AnimRingView mAnimAll;
    private TextView mTvTaskName;
    private TextView mTvTaskCount;
    private TextView mTvTaskPercent;
    private RelativeLayout mRlytContainer;
    private ViewPager mVpTaskDetail;
    private TabLayout mTabLayout;
    private TaskDetailTabPagerAdapter mFragmentPageAdapter;
    /**
     * Makes the pager setup happen once per fragment, because reloads from onRetry and the
     * study-back event also pass through disposeContent.
     */
    private AtomicBoolean mTabViewInit = new AtomicBoolean(false);
    private SimpleHeader mSimpleHeader;
    private StateViewManager mStateViewManager;
    private TextView mTvCalcuteRule;
    /**
     * Holds the last task loaded. It stays null until the first successful load, and the back
     * button checks it before choosing an analytics key.
     */
    private UserTaskVo userTaskVo;

    protected boolean isNetWorkErr;

    @Override
    protected int getLayoutId() {
        return com.nd.app.factory.women.voice.R.layout.el_task_new_task_detai_fragmentl;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Must be set before any page change, because mHandler reports analytics through mActivity
        // rather than getActivity().
        mActivity = getActivity();
        DataCollectUtil.dataCollect(mActivity, "edu_mobileleatask_haveordtaskdetails_subtaskdetails_click", null, "1");
        initView();
        initHeaderView();
        showLoading();
        requestNetwork();
    }


    public void showLoading() {
        mStateViewManager.showLoading();
    }

    private void requestNetwork() {
        //加载任务主体
        GetUserTaskVoStore.get().getUserTaskVo(mTaskId).compose(applySchedulers()).subscribe(new Action1<UserTaskVo>() {
            @Override
            public void call(UserTaskVo userTaskVo) {
                if (getActivity() == null) {
                    return;
                }
                disposeContent(userTaskVo);
                completeRefresh();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Chooses the error screen. A BizException with code NOT_FOUND gives the empty
                // screen, one whose kind is NETWORK gives the network-failure screen, and every
                // other throwable gives the load-failure screen.
                boolean isNoExit = false;
                if (throwable instanceof BizException) {
                    BizException bizException = (BizException) throwable;
                    if ("ELEARNING-TASK-API/NOT_FOUND".equals(((BizException) throwable).getCode())) {
                        isNoExit = true;
                        isNetWorkErr = false;
                    } else if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                        isNetWorkErr = true;
                    } else {
                        isNetWorkErr = false;
                    }
                } else {
                    isNetWorkErr = false;
                }
                // The toast shows for every error kind, before the state view changes.
                ToastUtil.showShort(throwable.getMessage());
                showErr(isNetWorkErr, isNoExit);
            }
        });


    }

    /**
     * If both flags were true, the network failure would win, since it is checked first.
     * requestNetwork never sets both.
     */
    public void showErr(boolean isNetWorkErr, boolean isNoExit) {
        if (getActivity() == null) {
            return;
        }
        if (isNetWorkErr) {
            mStateViewManager.showNetWorkFail();

        } else if (isNoExit) {
            mStateViewManager.showEmpty();
        } else {
            mStateViewManager.showLoadFail();
        }
    }


    protected void completeRefresh() {
        if (getActivity() == null) {
            return;
        }
        hideLoading();
    }

    public void hideLoading() {
        if (getActivity() == null) {
            return;
        }
        mStateViewManager.showContent();
    }


    /**
     * A null task changes nothing here. The success path still calls completeRefresh afterwards,
     * so the content view is shown anyway.
     */
    private void disposeContent(UserTaskVo userTaskVo) {
        if (userTaskVo != null) {
            this.userTaskVo = userTaskVo;
            // orderRequire only matters on the first successful load. Later loads skip the pager
            // setup, even if the value has changed.
            initTabViewPager(userTaskVo.getOrderRequire());
            disposeTaskDetail(userTaskVo);
            disposeTaskIntro(userTaskVo.getTaskIntro());
            disposeReadStatus(userTaskVo);

        }
    }

    private void disposeReadStatus(UserTaskVo userTaskVo) {
        // An isRead value of 0 triggers the read-status request. Any other value skips it, so a
        // task already read is not sent again.
        if (userTaskVo != null && userTaskVo.getIsRead()==0) {
            setTaskReadStatus(mTaskId);
        }
    }

    private void disposeTaskIntro(Object taskIntro) {
        // Subscribers to this event name receive the intro object exactly as the task returned it,
        // which may be null.
        EventBus.postEvent("ELE_TASK_EVENT_SEND_TASK_INTRO", taskIntro);
    }

    private void disposeTaskDetail(UserTaskVo userTaskVo) {
        if (userTaskVo != null) {
            mTvTaskName.setText(userTaskVo.getTaskName());
            mTvTaskCount.setText(getString(com.nd.app.factory.women.voice.R.string.el_task_has_finish_count, userTaskVo.getFinishSubTaskCount(), userTaskVo.getSubTaskCount()));
            mTvTaskPercent.setText(userTaskVo.getProcess() + "%");
            // The ring's sweep is the finished share of the subtasks scaled to 360. For example, 3
            // of 8 gives 3*360/8 = 135. Multiplying before the integer division keeps the
            // precision, and zero subtasks gives 0 instead of dividing by zero.
            int maxAngle;
            if (userTaskVo.getSubTaskCount() == 0) {
                maxAngle = 0;
            } else {
                maxAngle = userTaskVo.getFinishSubTaskCount() * 360 / userTaskVo.getSubTaskCount();
            }
            mAnimPercent.setWidthAndHeight(DensityUtils.dpToPx(112));
            mAnimAll.setWidthAndHeight(DensityUtils.dpToPx(112));
            mAnimPercent.setAnimTime(2*1000);
            // When every subtask is finished (maxAngle 360, e.g. 8 of 8), the end colour uses the
            // start yellow as well, so the finished ring is a single colour.
            mAnimPercent.setRingWidAndColors(0f, 8f, 0f, getResources().getColor(com.nd.app.factory.women.voice.R.color.transparent), getResources().getColor(com.nd.app.factory.women.voice.R.color.el_task_yellow_start), getResources().getColor(maxAngle==360? com.nd.app.factory.women.voice.R.color.el_task_yellow_start: com.nd.app.factory.women.voice.R.color.el_task_yellow_end), getResources().getColor(com.nd.app.factory.women.voice.R.color.transparent), maxAngle);
            // The second ring is a fixed full circle of translucent white (alpha 73), drawn
            // without animation, behind the animated progress ring.
            mAnimAll.setAnimTime(0);
            mAnimAll.setRingWidAndColors(0f, 4f, 0f, getResources().getColor(com.nd.app.factory.women.voice.R.color.transparent), Color.argb(73, 255, 255, 255), Color.argb(73, 255, 255, 255), getResources().getColor(com.nd.app.factory.women.voice.R.color.transparent), 360f);


        }
    }

    private void initTabViewPager(final int orderRequire) {
        if (mTabViewInit.compareAndSet(false, true)) {
            mFragmentPageAdapter = new TaskDetailTabPagerAdapter(getActivity(),
                    getChildFragmentManager(), orderRequire, mTaskId);
            mVpTaskDetail.setAdapter(mFragmentPageAdapter);
            mTabLayout.setupWithViewPager(mVpTaskDetail);
            // Setting the offscreen limit to the page count keeps every tab page alive while the
            // user swipes between them.
            mVpTaskDetail.setOffscreenPageLimit(mFragmentPageAdapter.getCount());
            mVpTaskDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                                      @Override
                                                      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                                      }

                                                      @Override
                                                      public void onPageSelected(final int position) {
                                                          // Message codes equal page positions. Clearing all
                                                          // three cancels the record still pending for the
                                                          // previous page, so a page swiped past within two
                                                          // seconds is never reported.
                                                          mHandler.removeMessages(0);
                                                          mHandler.removeMessages(1);
                                                          mHandler.removeMessages(2);
                                                          // Page 0 is always recorded. Pages 1 and 2 are
                                                          // recorded only when orderRequire is 0, and they
                                                          // match the handler's cases 1 and 2.
                                                          if (position == 0) { //任务规范
                                                              mHandler.sendEmptyMessageDelayed(position, 2000);
                                                          } else if (position == 1 && orderRequire == 0) { //进行中任务(无序任务)
                                                              mHandler.sendEmptyMessageDelayed(position, 2000);
                                                          } else if (position == 2 && orderRequire == 0) { //已结束任务(无序任务)
                                                              mHandler.sendEmptyMessageDelayed(position, 2000);
                                                          }
                                                      }

                                                      @Override
                                                      public void onPageScrollStateChanged(int state) {
                                                      }
                                                  }

            );
        }
    }

    private void initView() {
        mSimpleHeader = (SimpleHeader) findViewCall(com.nd.app.factory.women.voice.R.id.simple_header);
        mTabLayout = (TabLayout) findViewCall(com.nd.app.factory.women.voice.R.id.tab_layout_task_detail);
        mVpTaskDetail = (ViewPager) findViewCall(com.nd.app.factory.women.voice.R.id.vp_task_detail);
        mTvTaskName = (TextView) findViewCall(com.nd.app.factory.women.voice.R.id.tv_task_name);
        mTvTaskPercent = (TextView) findViewCall(com.nd.app.factory.women.voice.R.id.tv_task_percent);
        mTvTaskCount = (TextView) findViewCall(com.nd.app.factory.women.voice.R.id.tv_task_finish_count);
        mRlytContainer = (RelativeLayout) findViewCall(com.nd.app.factory.women.voice.R.id.rlyt_container);
        mTvCalcuteRule = (TextView) findViewCall(com.nd.app.factory.women.voice.R.id.tv_calculateRule);
        mAnimPercent = (AnimRingView) findViewCall(com.nd.app.factory.women.voice.R.id.animPercent);
        mAnimAll = (AnimRingView) findViewCall(com.nd.app.factory.women.voice.R.id.animAll);
        // Retry taps on the state view call back into onRetry on this fragment.
        mStateViewManager = StateViewManager.in(mRlytContainer).retry(this).build();
        mTvCalcuteRule.setOnClickListener(this);
    }

    private void initHeaderView() {
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back event is recorded only after a task has loaded. orderRequire 1 picks
                // the ordered-task key, and any other value picks the unordered one.
                if (userTaskVo != null) {
                    if (userTaskVo.getOrderRequire() == 1)
                        DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_haveordtaskdetails_return_click", null, "1");
                    else DataCollectUtil.dataCollect(getActivity(),"edu_mobileleatask_noordtaskdetails_return_click",null,"1");
                }
                // This closes the whole hosting activity, not just the fragment.
                getActivity().finish();
            }
        });
        mSimpleHeader.setCenterText(com.nd.app.factory.women.voice.R.string.el_task_detail_title);
    }

    private FragmentActivity mActivity;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment. Messages are posted by onPageSelected with a two-second delay, and codes outside 0
     * to 2 are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            HashMap mapData = new HashMap();
            switch (msg.what) {
                case 0:
                    DataCollectUtil.dataCollect(mActivity, "edu_mobileleatask_noordtaskdetails_taskspecification_click", null, "1");
                    break;
                case 1:
                    DataCollectUtil.dataCollect(mActivity, "edu_mobileleatask_noordtaskdetails_ongoingtasks_click", null, "1");
                    break;
                case 2:
                    DataCollectUtil.dataCollect(mActivity, "edu_mobileleatask_noordtaskdetails_overtasks_click", null, "1");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The task id goes into the arguments under the same "task_id" key that the field annotation
     * reads.
     */
    public static NewTaskDetailFragment newInstance(String userTaskId) {
        NewTaskDetailFragment fragment = new NewTaskDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("task_id", userTaskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setTaskReadStatus(String taskId) {
        // Only a success posts the read-status event. A failure is just logged, and nothing
        // retries it here.
        SetTaskReadStatusStore.get().setReadStatus(taskId).compose(applySchedulers()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                EventBus.postEventSticky("ELE_TASK_EVENT_SET_READ_STATUS_SUCCESS");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.d(TAG, throwable.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped, so the rule screen cannot be opened twice by a double
        // tap.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == com.nd.app.factory.women.voice.R.id.tv_calculateRule) { //计算规则
            TaskProgressRuleActivity.start(getActivity());
        }
    }

    @ReceiveEvents(name = "ELE_TASK_EVENT_TASK_STUDY_BACK")
    private void onSubTaskStudyBack() {
        requestNetwork();
    }

    @Override
    public void onRetry() {
        // The loading state is shown first, so the error screen that offered the retry is replaced
        // before the request starts.
        showLoading();
        requestNetwork();
    }
}
