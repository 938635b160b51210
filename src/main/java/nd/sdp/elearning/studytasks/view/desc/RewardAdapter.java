/*
 * Shows a task's rewards as rows in a RecyclerView, each with an icon loaded through Glide, a
 * "+"-prefixed amount and a name. The list is handed in through setmCourseTypeList and kept by
 * reference, and getItemCount reports 0 until one is set. Each ViewHolder looks up its three child
 * views once, through getViewWithoutButterKnife, so binding a row only loads the icon and sets two
 * texts.
 */
package nd.sdp.elearning.studytasks.view.desc;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.elearning.studytasks.module.RewardItems;
import nd.sdp.elearning.studytasks.utils.StringUtil;

/**
 * @Description 任务详情奖励列表
 * @Title RewardAdapter
 */
public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.ViewHolder> {

    /**
     * Null until setmCourseTypeList is called; getItemCount and onBindViewHolder both treat null
     * as an empty list.
     */
    private List<RewardItems> mRewardItemsList;
    private FragmentActivity mActivity;

    public RewardAdapter(FragmentActivity activity) {
        mActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only swaps the reference and sends no change notification, so a list set after the
     * RecyclerView has laid out stays hidden until the adapter is notified.
     */
    public void setmCourseTypeList(List<RewardItems> mCourseTypeList) {
        this.mRewardItemsList = mCourseTypeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself, while passing parent
        // still lets the row root's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_task_list_item_reward, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An unset or empty list skips binding entirely, leaving the holder's views as they were.
        if (null != holder && mRewardItemsList != null && mRewardItemsList.size() != 0) {
            RewardItems rewardItem = mRewardItemsList.get(position);
            // A blank icon loads nothing, so a recycled holder does not keep the image it showed before.
            if (StringUtil.isNotBlank(rewardItem.getIcon())) {

                // The application context ties the image request to the application's lifecycle
                // rather than the activity's.
                Glide.with(mActivity.getApplicationContext()).load(FixedEbpUrl.from(rewardItem.getIcon())).into
                        (holder.mTvIcon);
            } else {
                Glide.with(mActivity.getApplicationContext()).load((String) null).into(holder.mTvIcon);
            }
            // The amount is shown with a leading plus, so a num of 5 displays as "+5".
            holder.mTvRewardNum.setText("+" + rewardItem.getNum());
            holder.mTvRewardName.setText(rewardItem.getName());
        }
    }

    @Override
    public int getItemCount() {
        return mRewardItemsList == null ? 0 : mRewardItemsList.size();
    }

    protected final <E extends View> E getViewWithoutButterKnife(View convertView, int id) {
        try {
            // Returns the descendant of convertView with the given id; a ClassCastException raised
            // inside the try is logged under the GET_VIEW tag and rethrown.
            return convertView.findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("GET_VIEW", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mTvIcon;
        TextView mTvRewardNum;
        TextView mTvRewardName;

        public ViewHolder(View v) {
            super(v);
            // Views are resolved once per holder here, so onBindViewHolder never has to search the
            // row layout.
            mTvIcon = (ImageView) RewardAdapter.this.getViewWithoutButterKnife(v, R.id.tv_icon);
            mTvRewardNum = (TextView) RewardAdapter.this.getViewWithoutButterKnife(v, R.id.tv_reward_num);
            mTvRewardName = (TextView) RewardAdapter.this.getViewWithoutButterKnife(v, R.id.tv_reward_name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }
}
