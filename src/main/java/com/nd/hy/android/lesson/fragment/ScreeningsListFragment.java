/*
 * Shows the paged list of sessions for one offline course as a tab, with filters for enrolment
 * status and date range. Course info and the list are first loaded from the local store by
 * query(), then fetched from the network by request(), and each course-info result reconfigures
 * the list adapter and the room tip. List pages come from OfflineCourseScreensStore and are joined
 * with per-session enrolment data before display. The filter fields mEnrollStatus, mStartTime and
 * mEndTime are shared state read each time a page is built, so any filter change just updates a
 * field and calls request(). The exported refresh method lets outside code swap the course and
 * reload.
 */
package com.nd.hy.android.lesson.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.model.AppBarExpendedEventObject;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.OfflineCourseInfo;
import com.nd.hy.android.lesson.data.model.OfflineCourseScreens;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;
import com.nd.hy.android.lesson.data.store.OfflineCourseScreensStore;
import com.nd.hy.android.lesson.data.store.OfflineCourseStore;
import com.nd.hy.android.lesson.intermediary.ScreeningsListIntermediay;
import com.nd.hy.android.lesson.model.OfflineCourseScreenAggregated;
import com.nd.hy.android.lesson.model.OfflineCourseScreenAggregatedItem;
import com.nd.hy.android.lesson.popupwindow.ELessonScreeningStatusFilter;
import com.nd.hy.android.lesson.utils.AppFactoryEventUtil;
import com.nd.hy.android.lesson.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.hy.ele.common.widget.util.FastClickUtils;
import com.nd.sdp.android.common.timepicker2.config.DisplayType;
import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.android.common.timepicker2.listener.OnCancelListener;
import com.nd.sdp.android.common.timepicker2.listener.OnSelectResultListener;
import com.nd.sdp.android.common.timepicker2.utils.TimeUtil;
import com.nd.sdp.android.common.ui.calendar2.model.CalendarModel;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Description：场次列表
 */
public class ScreeningsListFragment extends BaseCourseFragment implements View.OnClickListener {

    /**
     * Page size. It is used both for the cached first page (offset 0) and as the limit handed to
     * the paging helper for network pages.
     */
    private static final int ITEM_LIMIT = 5;

    private static final String TAG = ScreeningsListFragment.class.getSimpleName();

    /**
     * Builds the tab descriptor that hosts this fragment. It has empty arguments, the sessions
     * title, type 1, and is not shown automatically.
     */
    public static StudyTabItem createTabItem() {
        Bundle args = new Bundle();
        StudyTabItem tab = new StudyTabItem();
        tab.setArguments(args);
        tab.setFragmentClazz(ScreeningsListFragment.class);
        tab.setTitleResId(R.string.e_lesson_screenings);
        tab.setAutoShow(false);
        tab.setType(1);
        return tab;
    }

    private RelativeLayout mRlTip;
    private TextView mTvRoomTip;
    private SwipeRefreshLayout mSrlScreeningList;
    private RecyclerView mRvScreeningList;
    private FrameLayout mFlFilterStatus;
    private TextView mTvFilterStatus;
    private StateViewManager mStateViewManager;
    private FrameLayout mFlFilterTime;
    private TextView mTvFilterTime;
    private ScreeningsListIntermediay mScreeningsListIntermediay;
    private RefreshAndLoadMoreUtil mRefreshAndLoadMoreUtil;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Read by every store call through getBusinessCourseId(), so it must be non-null before
     * query() or request() runs.
     */
    @Restore(value = "course_info")
    private CourseVo courseInfo;
    /**
     * Filled from the store by query() and request(). Until then refreshInfoView() leaves the room
     * tip untouched.
     */
    @Restore("offline_course_info")
    private OfflineCourseInfo mOfflineCourseInfo;
    /**
     * Null means no lower date bound. When set it is normalised to 00:00:00 of the chosen day by
     * formatStartTime().
     */
    private Calendar mStartTime;
    /**
     * Null means no upper date bound. When set it is normalised to 23:59:59 of the chosen day by
     * formatEndTime().
     */
    private Calendar mEndTime;
    /**
     * Enrolment status filter passed to the sessions store. -1 is the unfiltered state, and
     * refreshStatusFilterView() labels it "all".
     */
    private int mEnrollStatus = -1;
    /**
     * Set by the exported refresh. Nothing here clears it, so once set, every later
     * onReadyResume() issues a new network request.
     */
    private boolean isRefresh;
    private NestedScrollView mCommonStateLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_screenings_list;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        // Registration makes the @ExportMethod below callable through MethodBridge.
        // onDestroyView() undoes it.
        MethodBridge.registerAnnotatedClass(this);
        // initView() must come first because initListener() and query() use the views and the
        // paging helper it creates. query() shows cached data before request() replaces it with
        // network data.
        initView();
        initListener();
        query();
        request();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onFirstCreate so the bridge stops calling into a fragment
        // whose views are gone.
        MethodBridge.unregisterAnnotatedClass(this);
    }

    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.refreshScreenings")
    private synchronized void refreshScreengings(Bundle bundle) {
        CourseVo newCourseInfo = (CourseVo) bundle.getSerializable("course_info");
        if (newCourseInfo != null) {
            courseInfo = newCourseInfo;
            isRefresh = true;
            if (mScreeningsListIntermediay != null) {
                mScreeningsListIntermediay.setCourseInfo(courseInfo);
            }
			refreshInfoView();
            request();
        }
    }

	@Override
	protected void onReadyResume() {
        super.onReadyResume();
        // Only after an exported refresh has happened; a plain resume keeps the data already
        // loaded.
        if (isRefresh) {
            request();
        }
    }

	private void initView() {
        FragmentActivity context = getActivity();
        mSrlScreeningList = (SwipeRefreshLayout) findViewCall(R.id.ele_srl_screening_list);
        mCommonStateLayout = (NestedScrollView) findViewCall(R.id.note_state_layout);
		mRvScreeningList = (RecyclerView) findViewCall(R.id.ele_rv_screening_list);

        mRlTip = (RelativeLayout) findViewCall(R.id.rl_tip);
        mTvRoomTip = (TextView) findViewCall(R.id.e_lesson_tv_tip);

        mSrlScreeningList.setVisibility(View.VISIBLE);

        mLinearLayoutManager = new LinearLayoutManager(context);
        mScreeningsListIntermediay = new ScreeningsListIntermediay(context);
        // The anonymous subclass supplies the observables the helper pages with. Both read
        // courseInfo and the three filter fields when they are called, so a filter change takes
        // effect on the next query or refresh without rebuilding the helper.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<OfflineCourseScreenAggregated,OfflineCourseScreenAggregated>(context, mRvScreeningList, mLinearLayoutManager,
                mScreeningsListIntermediay, ITEM_LIMIT) {
            @Override
            public List getItems(OfflineCourseScreenAggregated offlineCourseScreenList) {
                return offlineCourseScreenList.getItems();
            }

            @Override
            public int getTotal(OfflineCourseScreenAggregated offlineCourseScreenList) {
                return offlineCourseScreenList.getTotal();
            }

            @Override
            public Observable<OfflineCourseScreenAggregated> getQueyObservable() {
                // Cached source for the first page only: offset is fixed at 0 and limit at
                // ITEM_LIMIT.
                return OfflineCourseScreensStore.get(courseInfo.getBusinessCourseId(), UCManagerUtil.getUserId(),
                        mStartTime, mEndTime, mEnrollStatus, 0, ITEM_LIMIT)
                        .query()
                        .flatMap(getFlatMapFunc())
                        ;
            }

            @Override
            public Observable<OfflineCourseScreenAggregated> getRequestObservable(int offset, int limit) {
                // Network source. The helper chooses offset and limit, for example offset 5 and
                // limit 5 for the second page.
                return OfflineCourseScreensStore.get(courseInfo.getBusinessCourseId(), UCManagerUtil.getUserId(),
                        mStartTime, mEndTime, mEnrollStatus, offset, limit)
                        .network()
                        .flatMap(getFlatMapFunc());
            }

            @Override
            public OfflineCourseScreenAggregated mapObservableT(OfflineCourseScreenAggregated offlineCourseScreenAggregated) {
                // Identity mapping, because the store result is already turned into the aggregated
                // type by getFlatMapFunc().
                return offlineCourseScreenAggregated;
            }

            // Wraps every session item in an aggregated item with no enrolment map, collects their
            // ids, and fetches enrolment info for all ids in one call. It then attaches each
            // item's map by id. For ids "a" and "b", unitIds is ["a","b"], and an id missing from
            // the returned map gives that item a null map. A null source emits null, and an empty
            // item list gives a result with the store total and no items, without any enrolment
            // lookup.
            private Func1<OfflineCourseScreens, Observable<OfflineCourseScreenAggregated>> getFlatMapFunc() {
                return new Func1<OfflineCourseScreens, Observable<OfflineCourseScreenAggregated>>() {
                    @Override
                    public Observable<OfflineCourseScreenAggregated> call(OfflineCourseScreens
                            offlineCourseScreens) {
                        Observable<OfflineCourseScreenAggregated> observable;
                        if (offlineCourseScreens != null) {
                            List<OfflineCourseScreenItem> items = offlineCourseScreens.getItems();
                            List<OfflineCourseScreenAggregatedItem> resultItems = new ArrayList<>();
							int total = offlineCourseScreens.getTotal();
                            // The result holds resultItems itself, so items added below, and the
                            // maps set on them, appear in the result.
                            OfflineCourseScreenAggregated result = new OfflineCourseScreenAggregated(total, resultItems);
                            List<String> unitIds = new ArrayList<>();
                            if (items != null && !items.isEmpty()) {
                                for (OfflineCourseScreenItem item : items) {
                                    unitIds.add(item.getId());
                                    OfflineCourseScreenAggregatedItem aggregatedItem = new OfflineCourseScreenAggregatedItem(item, null);
                                    resultItems.add(aggregatedItem);
                                }
                                // A null return leaves every item with its null enrolment map.
                                Map<String, Map<String, Object>> enrollStatusMap = AppFactoryEventUtil.getEnrollInfos(getContext(), unitIds);
                                if (enrollStatusMap != null) {
                                    for (OfflineCourseScreenAggregatedItem item : result.getItems()) {
                                        OfflineCourseScreenItem offlineCourseScreenItem = item.getOfflineCourseScreenItem();
                                        if (offlineCourseScreenItem != null) {
                                            item.setEnrollStatusMap(enrollStatusMap.get(offlineCourseScreenItem.getId()));
                                        }
                                    }
                                }
                            }
                            observable = Observable.just(result);
                        } else {
                            observable = Observable.just(null);
                        }
                        return observable;
                    }
                };
            }
        };

        // The state view sits in fl_common_state. Retry shows the spinner again and reruns the
        // full network load.
        FrameLayout cFlCommonState = (FrameLayout) findViewCall(R.id.fl_common_state);
        mStateViewManager = StateViewManager.in(cFlCommonState)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        request();
                    }
                })
                .build();
        // Loading is shown until the paging helper, which receives this manager in setView(),
        // replaces it with content or an empty state.
        mStateViewManager.showLoading();

        mFlFilterStatus = (FrameLayout) findViewCall(R.id.fl_filter_status);
        mTvFilterStatus = (TextView) findViewCall(R.id.tv_filter_status);
        mFlFilterTime = (FrameLayout) findViewCall(R.id.fl_filter_time);
        mTvFilterTime = (TextView) findViewCall(R.id.tv_filter_time);
        // Set the filter labels from the initial state: status -1 and null dates both show the
        // "all" text.
        refreshStatusFilterView(mEnrollStatus);
        refreshTimeFilterView(mStartTime, mEndTime);
    }


    private void initListener() {
        // Pull-to-refresh reloads course info first. The list itself is refreshed only after that
        // succeeds, in request().
        mSrlScreeningList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });

        // Both filter frames share onClick(), which tells them apart by view id.
        mFlFilterTime.setOnClickListener(this);
        mFlFilterStatus.setOnClickListener(this);
    }


    /**
     * 更新数据View
     */
	private void setView() {
		// Runs on every course-info result from both query() and request(), so all settings here
		// must be safe to repeat.
		mSrlScreeningList.setColorSchemeResources(R.color.ele_lesson_refresh_color_scheme);
        mRefreshAndLoadMoreUtil.setCommonStateView(mStateViewManager, mCommonStateLayout);
		mRefreshAndLoadMoreUtil.setEmptyTip1(getString(R.string.e_lesson_main_screenings_empty));

        // Gives the adapter the latest offline and course info before the list is queried or
        // refreshed again by the caller.
        mScreeningsListIntermediay.setOfflineCourseInfo(mOfflineCourseInfo);
        mScreeningsListIntermediay.setCourseInfo(courseInfo);

        refreshInfoView();
	}


    private void query() {
        // Shows cached sessions at once, before the course info arrives.
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.query();
        }
        OfflineCourseStore.get(courseInfo.getBusinessCourseId())
                .query()
                .compose(this.<OfflineCourseInfo>applyIoSchedulers())
                .subscribe(new Action1<OfflineCourseInfo>() {
                    @Override
                    public void call(OfflineCourseInfo offlineCourseInfo) {
                        // A null cached course info leaves the view unconfigured and relies on
                        // request(). Errors are only logged.
                        if (offlineCourseInfo != null) {
                            mOfflineCourseInfo = offlineCourseInfo;
                            setView();
                            if (mRefreshAndLoadMoreUtil != null) {
                                // Queries the cache again now that setView() has handed the helper
                                // its state views and the adapter its course info.
                                mRefreshAndLoadMoreUtil.query();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "requestOfflineCourse error", throwable);
                    }
                });
    }

    /**
     * 请求数据
     */
    private void request() {
        OfflineCourseStore.get(courseInfo.getBusinessCourseId())
                .network()
                .compose(this.<OfflineCourseInfo>applyIoSchedulers())
                .subscribe(new Action1<OfflineCourseInfo>() {
                    @Override
                    public void call(OfflineCourseInfo offlineCourseInfo) {
                        // The spinner is stopped on success, null and error alike, so a
                        // pull-to-refresh never stays stuck.
                        mSrlScreeningList.setRefreshing(false);

                        // A null result stops the spinner but does not refresh the list.
                        if (offlineCourseInfo != null) {
                            mOfflineCourseInfo = offlineCourseInfo;
                            setView();
                            if (mRefreshAndLoadMoreUtil != null) {
                                // The list is reloaded from the network only after course info is
                                // in place, so the adapter shows sessions against current course
                                // data.
                                mRefreshAndLoadMoreUtil.requestRefresh();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSrlScreeningList.setRefreshing(false);

                        // On failure the list is not refreshed and the previously shown data
                        // stays.
                        Log.w(TAG, "requestOfflineCourse error", throwable);
                    }
                });
    }


    /**
     * 刷新信息
     */
    private void refreshInfoView() {
        // The tip appears only when more than one room is enabled. With 2 rooms and multiple
        // choice allowed it shows the "allow multiple" text; with 1 room it is hidden. Null info
        // changes nothing.
        if (mOfflineCourseInfo != null) {
            if (mOfflineCourseInfo.getEnableRoomCount() > 1) {
                if (mRlTip != null) {
                    mRlTip.setVisibility(View.VISIBLE);
                }
                if (mTvRoomTip != null) {
                    if (mOfflineCourseInfo.getAllowRoomMultipleChoose()) {
                        mTvRoomTip.setText(R.string.e_lesson_allow_multiple_room_tip);
                    } else {
                        mTvRoomTip.setText(R.string.e_lesson_not_allow_multiple_room_tip);
                    }
                }
            } else {
                if (mRlTip != null) {
                    mRlTip.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtils marks as too quick are dropped, so one tap cannot open two
        // popups.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.fl_filter_time) {
            showTimePicker();// 时间筛选
        } else if (viewId == R.id.fl_filter_status) {
            showStatusPicker(); // 报名状态筛选
        }
    }

    /**
     * 显示报名状态筛选
     */
    private void showStatusPicker() {
        // The popup is built inside a Runnable carried by the app-bar event, so it is shown only
        // when a receiver of that event runs it.
        AppBarExpendedEventObject appBarExpendedEventObject = new AppBarExpendedEventObject(false, new Runnable() {
            @Override
            public void run() {
                ELessonScreeningStatusFilter lessonScreeningStatusFilter = new ELessonScreeningStatusFilter(getContext(), mEnrollStatus);
                lessonScreeningStatusFilter.setOnStatusChangedListener(new ELessonScreeningStatusFilter.OnStatusChangedListener() {
                    @Override
                    public void onStatusChanged(int status) {
                        // Picking the current status again does nothing; a new status is stored
                        // before request() so the new page reads it.
                        if (mEnrollStatus != status) {
                            mEnrollStatus = status;
                            request();// 请求新数据
                            refreshStatusFilterView(status);
                        }
                    }
                });
                lessonScreeningStatusFilter.setAnimationStyle(0);
                // Drops down under the status frame with no vertical offset.
                adapterApiV24ForShowAsDropDown(lessonScreeningStatusFilter, mFlFilterStatus, 0); // 显示popupWindow
            }
        });
        EventBus.postEvent("e_lesson_set_app_bar_expended", appBarExpendedEventObject);
    }

    private void adapterApiV24ForShowAsDropDown(PopupWindow popupWindow, View anchor, int yoff) {
        // Quietly does nothing without a popup or an anchor.
        if (popupWindow == null || anchor == null) {
            return;
        }
        // From API 24 the height is set explicitly to the space below the anchor: screen height
        // minus the anchor's visible bottom plus |yoff|. With a 1920-pixel screen, an anchor
        // ending at 400 and yoff 0, the popup is 1520 pixels tall.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + Math.abs(yoff);
            popupWindow.setHeight(height);
        }
        popupWindow.showAsDropDown(anchor, 0, yoff);
    }

    /**
     * 时间筛选
     */
    private void showTimePicker() {
        AppBarExpendedEventObject appBarExpendedEventObject = new AppBarExpendedEventObject(false, new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                // The event may be handled after the fragment has detached, so a missing activity
                // skips the picker.
                if (activity != null) {
                    CalendarModel calendarModel = new CalendarModel(activity);
                    // Range mode with two preselected days: the current filter, or the current
                    // month when no filter is set.
                    calendarModel.setRangeMode(true);
                    calendarModel.addSelect(getStartTime());
                    calendarModel.addSelect(getEndTime());

                    TimePickerBuilder timePickerBuilder = new TimePickerBuilder(activity);
                    timePickerBuilder.setDisplayType(DisplayType.YEAR_MONTH_DAY, true)
                            .setCalendarModel(calendarModel)
                            .setCancelText(AppContextUtil.getString(R.string.e_lesson_main_time_filter_clear))
                            .setOnSelectResultListener(new OnSelectResultListener() {
                                @Override
                                public void onSelectResultTime(Calendar startTime, Calendar endTime, String selectResult) {
                                    // Normalise first so request() and the label both see
                                    // whole-day bounds.
                                    formatStartTime(startTime);
                                    formatEndTime(endTime);
                                    request();
                                    refreshTimeFilterView(mStartTime, mEndTime);
                                }

                            })
                            .setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    // Clearing both bounds makes the store query unfiltered by
                                    // date and the label show "all".
                                    mStartTime = null;
                                    mEndTime = null;
                                    request();
                                    refreshTimeFilterView(mStartTime, mEndTime);
                                }
                            })
                            .build()
                            .show();
                }
            }
        });
        EventBus.postEvent("e_lesson_set_app_bar_expended", appBarExpendedEventObject);
    }

    /**
     * Copies only the date into a new Calendar at 00:00:00. A pick on the 15th becomes the 15th at
     * midnight, and a null start clears the bound.
     */
    private void formatStartTime(Calendar startTime) {
        if (startTime != null) {
            mStartTime = Calendar.getInstance();
            mStartTime.set(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH), startTime.get
                    (Calendar.DAY_OF_MONTH), 0, 0, 0);
        } else {
            mStartTime = null;
        }
    }

    /**
     * Same as formatStartTime but ends the day at 23:59:59, so sessions held during the last
     * chosen day are included.
     */
    private void formatEndTime(Calendar endTime) {
        if (endTime != null) {
            mEndTime = Calendar.getInstance();
            mEndTime.set(endTime.get(Calendar.YEAR), endTime.get(Calendar.MONTH), endTime.get
                    (Calendar.DAY_OF_MONTH), 23, 59, 59);
        } else {
            mEndTime = null;
        }
    }

    /**
     * Default for the picker only: the first day of the current month. It does not change
     * mStartTime.
     */
    private Calendar getStartTime() {
        Calendar startTime;
        if (mStartTime != null) {
            startTime = mStartTime;
        } else {
            startTime = Calendar.getInstance();
            startTime.add(Calendar.MONTH, 0);
            startTime.set(Calendar.DAY_OF_MONTH, 1);
        }
        return startTime;
    }

    /**
     * Default for the picker only: the last day of the current month, such as the 30th in a 30-day
     * month or the 29th in a leap-year February.
     */
    private Calendar getEndTime() {
        Calendar endTime;
        if (mEndTime != null) {
            endTime = mEndTime;
        } else {
            endTime = Calendar.getInstance();
            endTime.set(Calendar.DAY_OF_MONTH, endTime.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return endTime;
    }

    private void refreshTimeFilterView(Calendar startTime, Calendar endTime) {
        // The range text is shown only when both bounds are set, as "yyyy-MM-dd ~ yyyy-MM-dd". If
        // either is null the label reads "all".
        if (startTime != null && endTime != null) {
            String format = "yyyy-MM-dd";
            String showStatus = TimeUtil.millis2String(startTime.getTimeInMillis(), format) + " ~ " + TimeUtil
                    .millis2String(endTime.getTimeInMillis(), format);
            mTvFilterTime.setText(showStatus);
        } else {
            mTvFilterTime.setText(R.string.e_lesson_main_time_filter_all);
        }
    }

    private void refreshStatusFilterView(int enrollStatus) {
        // Only -1 and 1 set a label here; any other status leaves the text as it was.
        if (enrollStatus == -1) {
            mTvFilterStatus.setText(R.string.e_lesson_main_filter_all);
        } else if (enrollStatus == 1) {
            mTvFilterStatus.setText(R.string.e_lesson_main_filter_enroll_status_entered);
        }
    }
}
