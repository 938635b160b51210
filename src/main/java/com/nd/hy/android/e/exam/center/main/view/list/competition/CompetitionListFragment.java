/*
 * Shows one zone of competitions, chosen by each subclass through getZone, in a swipe-to-refresh
 * RecyclerView. afterCreate wires the views and an inline adapter over mCompetitions, then starts
 * the first load. Each refresh requests the zone once, with 0 and PAGE_SIZE as paging arguments,
 * and replaces the whole list with the reply. Tapping a row launches the competition prepare page
 * with that competition's exam id. After each response the state view switches to content, empty
 * or load-failure according to what the list holds.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.CommonStateView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 某一时段（参加中、预约、挑战）的竞赛列表，点击进入竞赛准备页
 */
public abstract class CompetitionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Size of the only page ever requested; there is no load-more path, so items beyond it are
     * never fetched.
     */
    private static final int PAGE_SIZE = 100;

    private SwipeRefreshLayout mSrlContainer;
    private CommonStateView mCommonStateView;
    /**
     * Single list backing the adapter; a successful load clears and refills it in place, so the
     * adapter always reads the same object.
     */
    private final List<ExamList.Exam> mCompetitions = new ArrayList<>();
    private RecyclerView.Adapter<CompetitionViewHolder> mAdapter;

    /**
     * Zone key sent to the server; each subclass returns one fixed string.
     */
    protected abstract String getZone();

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_competition_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mSrlContainer = findView(R.id.srl_competition);
        mCommonStateView = findView(R.id.hyeec_fl_common_state_competition);
        RecyclerView rvList = findView(R.id.rv_competition);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RecyclerView.Adapter<CompetitionViewHolder>() {
            @Override
            public CompetitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CompetitionViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.hyeec_list_item_exam, parent, false));
            }

            @Override
            public void onBindViewHolder(CompetitionViewHolder holder, int position) {
                holder.populate(mCompetitions.get(position));
            }

            @Override
            public int getItemCount() {
                return mCompetitions.size();
            }
        };
        rvList.setAdapter(mAdapter);
        mSrlContainer.setOnRefreshListener(this);
        // Starts the first load directly, because the refresh listener fires only on a user swipe.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Shows the spinner for this call too, since calling onRefresh directly does not show it
        // by itself.
        mSrlContainer.setRefreshing(true);
        getDataLayer().getExamCenterService().getCompetitionList(getZone(), 0, PAGE_SIZE)
                .compose(this.<ExamList>transformSchedulers())
                .subscribe(new Action1<ExamList>() {
                    @Override
                    public void call(ExamList examList) {
                        mSrlContainer.setRefreshing(false);
                        mCompetitions.clear();
                        // A null reply or null items leave the list empty, which shows the empty
                        // state rather than an error.
                        if (examList != null && examList.getItems() != null) {
                            mCompetitions.addAll(examList.getItems());
                        }
                        mAdapter.notifyDataSetChanged();
                        if (mCompetitions.isEmpty()) {
                            mCommonStateView.showEmpty();
                        } else {
                            mCommonStateView.showContent();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSrlContainer.setRefreshing(false);
                        // The failure view appears only when nothing has been loaded yet;
                        // otherwise the earlier rows stay visible and the error shows only as a
                        // message.
                        if (mCompetitions.isEmpty()) {
                            mCommonStateView.showLoadFail();
                        }
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private class CompetitionViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTitle;
        private final TextView mTvInfo;

        CompetitionViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_exam_title);
            mTvInfo = (TextView) itemView.findViewById(R.id.tv_exam_info);
        }

        void populate(final ExamList.Exam competition) {
            mTvTitle.setText(competition.getTitle());
            // The examinee count is turned into a string before it fills the shared item-info
            // format.
            mTvInfo.setText(getString(R.string.hyeec_exam_item_info, String.valueOf(competition.getExamineeCount())));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prepare config carries only the competition's exam id.
                    MeasurePrepareActivity.launchCompetition(getContext(),
                            new PrepareConfig.Builder().setExamId(competition.getExamId()).build());
                }
            });
        }
    }
}
