/*
 * Shows one user task by inflating the task list's row layout into itself. refreshView writes the
 * task name and how many of its sub-tasks are finished.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.elearning.mystudy.module.UserTaskVo;

/**
 * 学习中心的一项任务：名称与子任务完成数，同学习任务列表的一行
 */
public class TaskUnitView extends FrameLayout {

    private final TextView mTvName;
    private final TextView mTvCount;

    public TaskUnitView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.el_task_list_item_task, this, true);
        mTvName = (TextView) findViewById(R.id.tv_task_name);
        mTvCount = (TextView) findViewById(R.id.tv_task_finish_count);
    }

    public void refreshView(UserTaskVo task) {
        mTvName.setText(task.getTaskName());
        // The finished count goes into the format first and the total second; for example 2
        // finished of 5 are passed as 2, 5.
        mTvCount.setText(getContext().getString(R.string.el_task_has_finish_count,
                task.getFinishSubTaskCount(), task.getSubTaskCount()));
    }
}
