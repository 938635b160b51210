/*
 * Binds task rows for a RecyclerViewHeaderFooterAdapter. Each row shows the task name and its
 * finished-of-total sub-task count. A click either posts a task-ended notice, for the DONE list,
 * or opens the task's detail page in TaskContainerActivity. seteTaskType and setData configure the
 * list, and clicks read the list type at click time.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;

import java.util.List;

import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.utils.FastClickUtils;
import nd.sdp.elearning.studytasks.view.base.TaskContainerActivity;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;

/**
 * 任务列表的行：任务名与子任务完成数；点击打开任务详情，已结束列表中的任务只提示已结束
 */
public class TaskListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<TaskListIntermediary.ViewHolder> {

    private final FragmentActivity mActivity;
    /**
     * Left null until seteTaskType is called. A null type is treated like any non-DONE type, so
     * clicks open the detail page.
     */
    private ETaskType eTaskType;
    private List<UserTaskVo> mData;

    public TaskListIntermediary(FragmentActivity activity) {
        mActivity = activity;
    }

    public void seteTaskType(ETaskType eTaskType) {
        this.eTaskType = eTaskType;
    }

    public void setData(List<UserTaskVo> data) {
        mData = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so rows are only bound after setData gives a list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_task_list_item_task, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        final UserTaskVo task = mData.get(position);
        holder.mTvName.setText(task.getTaskName());
        // The string takes finished count then total. For example, 3 finished of 5 sub-tasks fills
        // the two placeholders with 3 and 5.
        holder.mTvCount.setText(mActivity.getString(R.string.el_task_has_finish_count, task.getFinishSubTaskCount(), task.getSubTaskCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored, so one tap cannot open two detail pages.
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Tasks in the ended list do not open, and the user only gets the ended notice
                // through the event bus.
                if (eTaskType == ETaskType.DONE) {
                    EventBus.postEvent("ELE_TASK_EVENT_TASK_ENDED");
                } else {
                    // The detail page is keyed by the user task id, which NewTaskDetailFragment
                    // receives as its argument.
                    TaskContainerActivity.start(mActivity, NewTaskDetailFragment.newInstance(task.getUserTaskId()));
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvName;
        final TextView mTvCount;

        ViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_task_name);
            mTvCount = (TextView) itemView.findViewById(R.id.tv_task_finish_count);
        }
    }
}
