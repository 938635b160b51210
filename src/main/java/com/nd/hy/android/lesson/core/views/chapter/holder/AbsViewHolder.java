/*
 * Subclasses fill their row in bindData, which receives the tree node together with the resource
 * now being played and the course info; the base class only requires that method.
 */
package com.nd.hy.android.lesson.core.views.chapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;

/**
 * 目录树的一行
 */
public abstract class AbsViewHolder extends RecyclerView.ViewHolder {

    public AbsViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(TreeNode treeNode, PlatformResourceVo resPlayNow, PlatformCourseInfo platformCourseInfo);
}
