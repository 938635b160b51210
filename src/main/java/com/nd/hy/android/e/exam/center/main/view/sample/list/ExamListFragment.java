/*
 * Shows the exam list from the data layer in a pull-to-refresh RecyclerView and opens the prepare
 * screen for a tapped exam. afterCreate wires the views, the refresh gesture and the adapter, then
 * calls refreshList, which fetches the list and passes the result to updateData. updateData swaps
 * the adapter's list. Each bound holder stores its Exam as the title view's tag, and the click
 * listener reads that tag back to launch MeasurePrepareActivity.
 */
package com.nd.hy.android.e.exam.center.main.view.sample.list;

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
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;

import java.util.List;

import rx.functions.Action1;

/**
 * 考试列表
 */
public class ExamListFragment extends BaseFragment {

    /**
     * Set in afterCreate and used by refreshList and updateData, so neither may run before
     * afterCreate.
     */
    private SwipeRefreshLayout mContainer;
    private RecyclerView mList;
    private ListAdapter mListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_sample_fragment_exam_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mContainer = findView(R.id.srl_container);
        mList = findView(R.id.rv_exam);
        // The adapter starts with a null list, which getItemCount reports as zero rows until the
        // first fetch returns.
        mListAdapter = new ListAdapter(null);

        // A pull-down reruns the same fetch as the initial load.
        mContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        mContainer.setColorSchemeResources(R.color.hyeec_color14, R.color.hyeec_color17);

        mList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mList.setAdapter(mListAdapter);
        // Runs after the adapter is attached, so updateData always has an adapter to fill.
        refreshList();
    }

    private void refreshList() {
        // The spinner is turned on before subscribing and turned off in both the success and error
        // callbacks, so it stops whichever way the request ends.
        mContainer.setRefreshing(true);
        // The success callback receives a plain Object and casts it to ExamList before handing it
        // on.
        getDataLayer().getExamService().getExamList()
                .compose(transformSchedulers())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mContainer.setRefreshing(false);
                        updateData((ExamList) o);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list keeps its previous rows and only the error message
                        // is shown.
                        showMessage(throwable.getMessage());
                        mContainer.setRefreshing(false);
                    }
                });
    }

    /**
     * A null result leaves the current rows unchanged. A non-null one replaces the whole list and
     * redraws every row with no per-item diff.
     */
    private void updateData(ExamList data) {
        if (data != null) {
            mListAdapter.setData(data.getItems());
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the list reference it is given. getItem and getItemCount treat a null list as having
     * no rows.
     */
    private class ListAdapter extends RecyclerView.Adapter<ExamViewHolder> {
        private List<ExamList.Exam> mData;

        public ListAdapter(List<ExamList.Exam> data) {
            mData = data;
        }

        public void setData(List<ExamList.Exam> data) {
            mData = data;
        }

        public List<ExamList.Exam> getData() {
            return mData;
        }

        public ExamList.Exam getItem(int position) {
            return getData() == null ? null : getData().get(position);
        }

        @Override
        public ExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ExamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hyeec_sample_list_item_exam_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ExamViewHolder holder, int position) {
            holder.populateView(getItem(position));
        }

        @Override
        public int getItemCount() {
            return getData() == null ? 0 : getData().size();
        }
    }

    /**
     * Holders are recycled, so the listener reads the row's exam from the tag at click time
     * instead of capturing it.
     */
    private class ExamViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvItemName;
        private TextView mTvPaperLocation;

        public ExamViewHolder(View itemView) {
            super(itemView);
            mTvItemName = (TextView) itemView.findViewById(R.id.tv_item);
            mTvPaperLocation = (TextView) itemView.findViewById(R.id.tv_paper_location);
            mTvItemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the Exam most recently bound to this holder. A null tag only
                    // shows a message and launches nothing.
                    ExamList.Exam examInfo = (ExamList.Exam) mTvItemName.getTag();
                    if (examInfo == null) {
                        showMessage("examInfo is null.");
                    } else {
                        // Type and subtype together choose the module type, and the config carries
                        // only the exam id.
                        final MeasureModuleType measureModuleType = MeasureModuleType.transferModuleType(examInfo.getType(), examInfo.getSubType());
                        PrepareConfig prepareConfig = new PrepareConfig.Builder()
                                .setExamId(examInfo.getExamId())
                                .build();
                        MeasurePrepareActivity.launch(getContext(), measureModuleType, prepareConfig);
                    }
                }
            });
        }

        public void populateView(ExamList.Exam examInfo) {
            mTvItemName.setText(examInfo.getTitle());
            // paper location 4 means the paper comes from NDR, anything else from ELE
            mTvPaperLocation.setText(examInfo.getPaperLocation() == 4 ? "NDR" : "ELE");
            // The tag is overwritten on every bind, so a recycled row's click always refers to the
            // exam it currently shows.
            mTvItemName.setTag(examInfo);
        }
    }
}
