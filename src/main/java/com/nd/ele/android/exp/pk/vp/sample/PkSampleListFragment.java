/*
 * Shows a paged, pull-to-refresh list of enabled PK entries, newest update first, fetched 20 at a
 * time from the data layer's PK service. afterCreate wires pull-to-refresh (offset 0) and
 * load-more (offset equal to the current row count) to refreshList. On success, refreshList stores
 * the server's total, clears the rows only for offset 0, and appends the new items through
 * ListIntermediary before redrawing the header/footer adapter. Each row shows the entry's name and
 * its end time as MM-dd HH:mm, and tapping a row opens the prepare screen for that entry's id.
 */
package com.nd.ele.android.exp.pk.vp.sample;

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
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.pk.PkInfo;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.ele.android.exp.pk.vp.prepare.pk.PkPrepareActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.functions.Action1;

public class PkSampleListFragment extends PkBaseFragment {
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRvList;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private ListIntermediary mIntermediary;

    private View mViewLoadingMore;
    /**
     * Total reported by the last successful page, compared with the loaded row count to decide
     * whether load-more fetches again; it starts at 0, so a load-more before any response just
     * hides the indicator.
     */
    private int mTotalCount;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_sample_fragment_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        mSwipeRefreshLayout = findView(R.id.srl_container);
        mRvList = findView(R.id.rv_exam);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // Offset 0 makes the success handler clear the old rows first, so a refresh
                // replaces the list instead of duplicating it.
                refreshList(0);
            }
        });
        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // Example: with 20 rows loaded and a total of 45, the next request starts at
                // offset 20; once all 45 are loaded, the indicator is only switched off.
                if (mIntermediary.getItemCount() < mTotalCount) {
                    setLoadingMoreIndicator(true);
                    refreshList(mIntermediary.getItemCount());
                } else {
                    setLoadingMoreIndicator(false);
                }
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(linearLayoutManager);
        mIntermediary = new ListIntermediary();
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRvList.setAdapter(mRecyclerViewAdapter);

        mViewLoadingMore = mInflater.inflate(R.layout.ele_exp_pk_loading_more, null);
        // Hidden until a load-more request runs; setLoadingMoreIndicator toggles it.
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);

        // Initial load of the first page, with the spinner shown until either callback resets it.
        mSwipeRefreshLayout.setRefreshing(true);
        refreshList(0);
    }

    /**
     * Keeps the layout's load-more flag and the footer in step; while loading, the layout is
     * disabled so a pull-to-refresh cannot start during a page fetch.
     */
    private void setLoadingMoreIndicator(boolean loading) {
        mSwipeRefreshLayout.setLoadingMore(loading);
        mSwipeRefreshLayout.setEnabled(!loading);
        mViewLoadingMore.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Requests size items starting at offset, with the filter and sort expressions URL-encoded
     * before they reach the service; the base fragment's transformSchedulers is composed in before
     * subscribing.
     */
    private void refreshList(final int offset) {
        final int size = 20;
        String expr = Uri.encode("enabled eq true");
        String order = Uri.encode("update_time desc");
        getDataLayer().getPkService()
                .getPks(expr, offset, size, order)
                .compose(this.<PagerContainer<PkInfo>>transformSchedulers())
                .subscribe(new Action1<PagerContainer<PkInfo>>() {
                    @Override
                    public void call(PagerContainer<PkInfo> pagerContainer) {
                        // Both indicators are reset on every successful response, whether or not
                        // the container is null.
                        mSwipeRefreshLayout.setRefreshing(false);
                        setLoadingMoreIndicator(false);
                        if (pagerContainer != null) {
                            mTotalCount = pagerContainer.getTotal();
                            // Only a first-page request discards existing rows; later pages are
                            // appended in arrival order.
                            if (offset == 0) {
                                mIntermediary.clearData();
                            }
                            updateData(pagerContainer.getItems());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the rows stay as they were and the error's message is shown.
                        showMessage(throwable.getMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                        setLoadingMoreIndicator(false);
                    }
                });
    }

    /**
     * Appends the items and redraws the whole adapter; a null list leaves both untouched.
     */
    private void updateData(List<PkInfo> pkInfoList) {
        if (pkInfoList != null) {
            mIntermediary.addData(pkInfoList);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the end-time string to milliseconds with TimeUtils and renders it in the device's
     * default time zone; Calendar months start at 0, hence the +1, so 5 March at 09:07 becomes
     * "03-05 09:07".
     */
    private static String getEndTime(String utcEndTime) {
        long timeInMillis = TimeUtils.formatLong(utcEndTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);

        return formatNumber(calendar.get(Calendar.MONTH) + 1) + "-"
                + formatNumber(calendar.get(Calendar.DAY_OF_MONTH)) + " "
                + formatNumber(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
                + formatNumber(calendar.get(Calendar.MINUTE));
    }

    /**
     * Pads single digits with a zero (7 gives "07", 12 stays "12"); negative input yields an empty
     * string.
     */
    private static String formatNumber(int num) {
        String numStr = null;
        if (num < 0) {
            numStr = "";
        } else {
            numStr = String.valueOf(num);
            if (numStr.length() == 1) {
                numStr = "0" + numStr;
            }
        }
        return numStr;
    }

    /**
     * Feeds RecyclerViewHeaderFooterAdapter: keeps the loaded entries in order, reports a single
     * view type, and inflates and fills the row holders.
     */
    class ListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<ListIntermediary.ExamViewHolder> {
        private List<PkInfo> mData;

        ListIntermediary() {
            mData = new ArrayList<>();
        }

        public void clearData() {
            mData.clear();
        }

        public void addData(List<PkInfo> pkInfoList) {
            mData.addAll(pkInfoList);
        }

        public List<PkInfo> getData() {
            return mData;
        }

        @Override
        public PkInfo getItem(int position) {
            return getData() == null ? null : getData().get(position);
        }

        @Override
        public ExamViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new ExamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_pk_sample_list_item, parent, false));
        }

        @Override
        public void populateViewHolder(ExamViewHolder holder, int position) {
            holder.populateView(getItem(position));
        }

        @Override
        public int getItemCount() {
            // Used both for rendering and as the next page offset in the load-more listener.
            return getData() == null ? 0 : getData().size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        class ExamViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvItemName;
            private TextView mTvPaperLocation;

            ExamViewHolder(View view) {
                super(view);

                mTvItemName = (TextView) view.findViewById(R.id.tv_name);
                mTvPaperLocation = (TextView) view.findViewById(R.id.tv_end_time);
                // The handler reads the entry that populateView stored as the name view's tag, so
                // a recycled holder opens the entry it currently shows; without a tag it shows a
                // message instead.
                view.findViewById(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PkInfo pkInfo = (PkInfo)mTvItemName.getTag();
                        if (pkInfo == null) {
                            showMessage("pkInfo is null.");
                        } else {
                            PkPrepareActivity.launch(getActivity(), pkInfo.getId());
                        }
                    }
                });
            }

            void populateView(PkInfo pkInfo) {
                mTvItemName.setText(pkInfo.getName());
                mTvPaperLocation.setText(getEndTime(pkInfo.getEndTime()));
                // Read back by the click handler set up in the constructor.
                mTvItemName.setTag(pkInfo);
            }
        }
    }
}
