/*
 * Shows a paged list of enabled periodic exams, newest update first, fetched 20 at a time from the
 * period service, and opens the matching exam page when a row is tapped. Pull-to-refresh reloads
 * from offset 0, and the load-more callback asks for the next page at the current item count until
 * the server total is reached. Each response lands in refreshList's subscriber, which resets both
 * loading indicators and hands items to ListIntermediary, the list behind the header/footer
 * adapter. A loading-more view sits in the adapter footer. Each row keeps its exam as a tag on the
 * name view, and the click handler routes on the exam's context id.
 */
package com.nd.ele.android.exp.period.vp.sample;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 续学列表
 */
public class PeriodSampleListFragment extends PeriodBaseFragment {

    /**
     * Supplies both the pull-to-refresh callback and the load-more callback used to page through
     * results.
     */
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRvList;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private View mViewLoadingMore;

    /**
     * Total item count reported by the latest successful response. It starts at 0, so a load-more
     * before the first response only hides the indicator.
     */
    private int mTotalCount;

    /**
     * Holds every item loaded so far; its size is the offset sent for the next page.
     */
    private ListIntermediary mIntermediary;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_sample_fragment_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_container);
        mRvList = (RecyclerView) findView(R.id.rv_exam);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // Offset 0 makes the success handler clear the list before adding the first page,
                // so this replaces rather than appends.
                refreshList(0);
            }
        });

        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // Example: 20 of 45 loaded gives a request at offset 20, then at 40; at 45 of 45
                // no request is made and the indicator is hidden.
                if (mIntermediary.getItemCount() < mTotalCount) {
                    setLoadingMoreIndicator(true);
                    refreshList(mIntermediary.getItemCount());
                } else {
                    setLoadingMoreIndicator(false);
                }
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14,
                R.color.ele_exp_color17);

        // layout
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(linearLayoutManager);

        // adapter
        mIntermediary = new ListIntermediary();
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRvList.setAdapter(mRecyclerViewAdapter);

        mViewLoadingMore = mInflater.inflate(R.layout.ele_exp_ped_loading_more, null);
        // INVISIBLE rather than GONE keeps the footer's space reserved at the end of the list
        // while no page is loading.
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);

        mSwipeRefreshLayout.setRefreshing(true);
        refreshList(0);
    }

    /**
     * Disables pull-to-refresh while a page is loading, so a refresh and a load-more are not
     * started together.
     */
    private void setLoadingMoreIndicator(boolean active) {
        mSwipeRefreshLayout.setLoadingMore(active);
        mSwipeRefreshLayout.setEnabled(!active);
        mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * start is the item offset of the requested page. The filter and sort expressions are
     * URL-encoded because they are sent as query values.
     */
    private void refreshList(final int start) {
        String searchStr = Uri.encode("enable eq true"); // 过滤仅仅可用的续学考试
        String orderMsg = Uri.encode("update_time desc");

        Observable<PagerContainer<PeriodicExam>> observable = getDataLayer().
                getPeriodService().getPeriodicExam(searchStr, start, 20, orderMsg);

        observable.compose(this.<PagerContainer<PeriodicExam>>transformSchedulers())
                .subscribe(new Action1<PagerContainer<PeriodicExam>>() {
                    @Override
                    public void call(PagerContainer<PeriodicExam> examPagerContainer) {
                        // Both indicators are reset on any response, whichever gesture started the
                        // request.
                        mSwipeRefreshLayout.setRefreshing(false);
                        setLoadingMoreIndicator(false);
                        // A null container leaves the list and the stored total unchanged.
                        if (examPagerContainer != null) {
                            mTotalCount = examPagerContainer.getTotal();
                            // The list is cleared only when the response arrives, so old rows stay
                            // visible during a refresh and later pages are appended.
                            if (start == 0) {
                                mIntermediary.clearData();
                            }
                            updateData(examPagerContainer.getItems());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the error message is shown and the loaded rows are kept.
                        showMessage(throwable.getMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                        setLoadingMoreIndicator(false);
                    }
                });
    }

    /**
     * Null lists are skipped because addData passes its argument straight to addAll.
     * notifyDataSetChanged rebinds the whole adapter, footer included.
     */
    private void updateData(List<PeriodicExam> periodicExams) {
        if (periodicExams != null) {
            mIntermediary.addData(periodicExams);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Feeds the header/footer adapter its item count, view holders and row binding, all with a
     * single view type.
     */
    class ListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<ListIntermediary.ExamViewHolder> {

        /**
         * Created once and never reassigned; it is only cleared or appended to.
         */
        private List<PeriodicExam> mData = new ArrayList<>();

        public void clearData() {
            mData.clear();
        }

        public void addData(List<PeriodicExam> lstData) {
            mData.addAll(lstData);
        }

        public List<PeriodicExam> getData() {
            return mData;
        }


        @Override
        public PeriodicExam getItem(int position) {
            return getData() == null ? null : getData().get(position);
        }

        @Override
        public ExamViewHolder getViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            return new ExamViewHolder(layoutInflater.inflate(R.layout.ele_exp_ped_sample_list_item, parent, false));
        }

        @Override
        public void populateViewHolder(ExamViewHolder viewHolder, int position) {
            viewHolder.populateView(getItem(position));
        }

        @Override
        public int getItemCount() {
            return getData() == null ? 0 : getData().size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        class ExamViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvItemName;
            private TextView mTvEndTime;

            ExamViewHolder(View itemView) {
                super(itemView);
                mTvItemName = (TextView) itemView.findViewById(R.id.tv_name);
                mTvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);

                View containView = itemView.findViewById(R.id.rl_container);
                containView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The exam comes from the tag that populateView set, so a recycled row
                        // acts on the item currently bound to it.
                        PeriodicExam periodicExam = (PeriodicExam) mTvItemName.getTag();

                        if (periodicExam == null) {
                            showMessage("periodicExam is null.");
                            return;
                        }

                        String contextId = periodicExam.getContextId();
                        // The online tag is tested first. Example: "online_exam:abc" splits into
                        // "" and "abc", and "abc" becomes the online exam id. If nothing follows
                        // the tag, split drops the trailing empty part, the length is 1 and
                        // nothing opens.
                        if (contextId != null && contextId.contains(ONLINE_EXAM_TAG)) { // 联动的直接考试
                            String[] arrayStr = contextId.split(ONLINE_EXAM_TAG);
                            if (arrayStr.length >= 2) {
                                String openUrl = String.format("cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=%1$s", arrayStr[1]);
                                ExpGoPageHelper.goPage(getContext(), openUrl);
                            }
                        } else if (contextId != null && contextId.contains(OFFLINE_EXAM_TAG)) { // 联动的离线考试
                            String[] arrayStr = contextId.split(OFFLINE_EXAM_TAG);
                            if (arrayStr.length >= 2) {
                                String openUrl = String.format("cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id=%1$s", arrayStr[1]);
                                ExpGoPageHelper.goPage(getContext(), openUrl);
                            }
                        } else {
                            // Context ids without either tag, null ones included, open the prepare
                            // page by the exam's own id.
                            String openUrl = String.format("cmp://com.nd.sdp.component.elearning-exam-player/exam_prepare?periodic_exam_id=%1$s", periodicExam.getId());
                            ExpGoPageHelper.goPage(getContext(), openUrl);
                        }
                    }
                });
            }

            /**
             * The exam is stored as the name view's tag for the click handler. Disabled exams get
             * the grey colour and a disabled name view.
             */
            void populateView(PeriodicExam periodicExam) {
                mTvItemName.setText(periodicExam.getName());
                mTvItemName.setTag(periodicExam);
                // 对置灰
                mTvItemName.setTextColor(getResources().getColor(periodicExam.isEnable() ? R.color.ele_exp_color1 : R.color.ele_exp_color4));
                mTvItemName.setEnabled(periodicExam.isEnable());

                // The end-time label gets the prefix "Online ", "Offline " or "Period ", using the
                // same tag checks as the click handler.
                String endTime = AppContextUtil.getString(R.string.ele_exp_ped_end_time_title) + getEndTime(periodicExam.getEndTime());
                String contextId = periodicExam.getContextId();
                if (contextId != null && contextId.contains(ONLINE_EXAM_TAG)) {
                    endTime = "Online " + endTime;
                } else if (contextId != null && contextId.contains(OFFLINE_EXAM_TAG)) {
                    endTime = "Offline " + endTime;
                } else {
                    endTime = "Period " + endTime;
                }
                mTvEndTime.setText(endTime);
            }
        }
    }

    /**
     * 格式化结束时间
     */
    private String getEndTime(String endTime) {
        // The string is parsed to milliseconds by TimeUtils and shown in the device's default time
        // zone as year-month-day hour:minute. Calendar months start at 0, so 1 is added; for
        // example, index 2 becomes "03".
        long time = TimeUtils.formatLong(endTime);
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(time);

        //拼装字符串
        return formatNumber(endCal.get(Calendar.YEAR)) + "-" +
                formatNumber(endCal.get(Calendar.MONTH) + 1) + "-" +
                formatNumber(endCal.get(Calendar.DAY_OF_MONTH)) + " " +
                formatNumber(endCal.get(Calendar.HOUR_OF_DAY)) + ":" +
                formatNumber(endCal.get(Calendar.MINUTE));
    }

    /**
     * Pads single digits to two characters, so 7 gives "07" and 12 stays "12"; negative input
     * gives an empty string.
     */
    private static String formatNumber(int num) {
        String str = "";
        if (num < 0) {
            return "";
        }
        str = String.valueOf(num);
        if (str.length() == 1) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * These markers are matched with contains and also used as split separators, so the exam id is
     * whatever follows the marker.
     */
    private static final String ONLINE_EXAM_TAG = "online_exam:";
    private static final String OFFLINE_EXAM_TAG = "offline_exam:";
}
