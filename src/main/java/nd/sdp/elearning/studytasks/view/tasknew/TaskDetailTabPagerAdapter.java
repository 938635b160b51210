/*
 * Supplies the pages of a task's detail screen. Page 0 is always the task introduction, and the
 * remaining pages are sub-task lists whose kinds are fixed in the constructor from orderRequire.
 * getCount, getItem and getPageTitle all index the same mSubTaskTypes array, offset by one for the
 * introduction page.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.app.factory.women.voice.R;

/**
 * 任务详情的标签页：任务规范，然后定序任务为其子任务列表，无序任务为进行中、已结束的子任务列表
 */
public class TaskDetailTabPagerAdapter extends FragmentPagerAdapter {

    private final FragmentActivity mActivity;
    private final String mTaskId;
    /**
     * The sub-task list kinds shown after the introduction page, in tab order.
     */
    private final ETaskType[] mSubTaskTypes;

    public TaskDetailTabPagerAdapter(FragmentActivity activity, FragmentManager fm, int orderRequire, String taskId) {
        super(fm);
        mActivity = activity;
        mTaskId = taskId;
        // orderRequire 1 gives a single ORDERED list, so there are 2 pages. Any other value gives
        // NOTEND then ENDED, so there are 3 pages.
        mSubTaskTypes = orderRequire == 1 ? new ETaskType[]{ETaskType.ORDERED} : new ETaskType[]{ETaskType.NOTEND, ETaskType.ENDED};
    }

    @Override
    public int getCount() {
        // The extra 1 is the introduction page at position 0.
        return mSubTaskTypes.length + 1;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return TaskIntroFragment.newInstance(mTaskId);
        }
        // Position 1 maps to mSubTaskTypes[0], so for an unordered task position 2 is the ENDED
        // list.
        return SubTaskListFragment.newInstance(mSubTaskTypes[position - 1], mTaskId);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return mActivity.getString(R.string.el_task_spec);
        }
        switch (mSubTaskTypes[position - 1]) {
            case NOTEND:
                return mActivity.getString(R.string.el_task_doing);
            case ENDED:
                return mActivity.getString(R.string.el_task_end);
            default:
                // Reached only for ORDERED, which is titled as the whole sub-task list.
                return mActivity.getString(R.string.el_task_sub_task_list);
        }
    }
}
