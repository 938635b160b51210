/*
 * Provides one tab of the study-task home page as a task list, reusing BaseTaskFragment's list
 * logic and choosing which task list to show from the home page's tab type.
 */
package nd.sdp.elearning.studytasks.view.task;

import nd.sdp.elearning.studytasks.view.main.MainFragment;
import nd.sdp.elearning.studytasks.view.tasknew.BaseTaskFragment;
import nd.sdp.elearning.studytasks.view.tasknew.ETaskType;

/**
 * 学习任务首页的一个标签页：进行中（MainFragment.TASK_RUN）或已结束（MainFragment.TASK_END）的任务列表
 */
public class TaskFragment extends BaseTaskFragment {

    public static TaskFragment newInstance(int type) {
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(BaseTaskFragment.newInstance(type == MainFragment.TASK_END ? ETaskType.DONE : ETaskType.TODO).getArguments());
        return fragment;
    }
}
