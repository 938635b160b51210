/*
 * Binds sub-task rows for a RecyclerViewHeaderFooterAdapter. Each row shows the sub-task name and
 * a status label. On click it either posts a locked or ended notice on the EventBus or hands the
 * sub-task's link, ids and statuses to an IonSubTaskItemClick. setSubTaskStatus,
 * setIonSubTaskItemClick and setData configure the list before rows are bound. Changing them
 * afterwards only affects rows bound later, and clicks read the listener and list status at click
 * time.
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

import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.utils.FastClickUtils;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;

/**
 * 子任务列表的行：名称与完成状态；未解锁、已结束的子任务点击时只提示，其余交给 IonSubTaskItemClick
 */
public class SubTaskListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<SubTaskListIntermediary.ViewHolder> {

    /**
     * Receives the cmp link, the user task id, the sub-task id, the list's status and the
     * sub-task's own status, with both statuses passed as decimal strings.
     */
    public interface IonSubTaskItemClick {
        void onSubTaskItemClick(String cmpLink, String taskId, String childTaskId, String status, String childStatus);
    }

    private final FragmentActivity mActivity;
    /**
     * Defaults to 0 until setSubTaskStatus is called. On click it is sent as the list status, so
     * an unconfigured list reports itself as in progress.
     */
    private int mSubTaskStatus;
    private IonSubTaskItemClick mIonSubTaskItemClick;
    private List<UserSubTaskVo> mData;

    public SubTaskListIntermediary(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * @param subTaskStatus -1：定序任务，0：进行中，1：已结束
     */
    public void setSubTaskStatus(int subTaskStatus) {
        mSubTaskStatus = subTaskStatus;
    }

    public void setIonSubTaskItemClick(IonSubTaskItemClick ionSubTaskItemClick) {
        mIonSubTaskItemClick = ionSubTaskItemClick;
    }

    public void setData(List<UserSubTaskVo> data) {
        mData = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItem and populateViewHolder are not reached before
        // setData supplies rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_task_list_item_sub_task, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        final UserSubTaskVo subTask = mData.get(position);
        holder.mTvName.setText(subTask.getName());
        // Locked takes priority over the completion status. Only status 1 shows as completed; any
        // other status shows as waiting to be completed.
        holder.mTvStatus.setText(subTask.isLocked() ? R.string.el_task_sub_locked
                : subTask.getStatus() == 1 ? R.string.el_task_completed : R.string.el_task_wait_completed);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped, so one tap cannot open the same sub-task twice.
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Checks run in order: locked, then ended, then the callback. A sub-task that is
                // both locked and ended only posts the locked notice.
                if (subTask.isLocked()) {
                    EventBus.postEvent("ELE_TASK_EVENT_SUB_TASK_LOCKED");
                } else if (subTask.isEnded()) {
                    EventBus.postEvent("ELE_TASK_EVENT_SUB_TASK_ENDED");
                } else if (mIonSubTaskItemClick != null) {
                    // The call is skipped silently when no listener has been set.
                    mIonSubTaskItemClick.onSubTaskItemClick(subTask.getCmp(), subTask.getUserTaskId(), subTask.getSubTaskId(),
                            String.valueOf(mSubTaskStatus), String.valueOf(subTask.getStatus()));
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvName;
        final TextView mTvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_sub_task_name);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_sub_task_status);
        }
    }
}
