/*
 * Shows a flat list of knowledge-tree nodes, supplied through setRealData, and tracks which
 * resource is playing. Rows whose node has resource info use view type 6 and all others use 5.
 * Binding hands each holder its node and the playing resource. A tap on a resource row goes
 * through clickResource, which records the resource and position and then redraws every row.
 * Subclasses supply onCreateViewHolder.
 */
package com.nd.hy.android.lesson.view.tree;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformKnowledgeTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.views.chapter.holder.AbsViewHolder;

import java.util.List;

/**
 * 知识点目录的列表：行为知识点树深度优先排开的节点（行类型 5 为知识点、6 为资源），记着正在学的资源；
 * 点到资源即学它
 */
public abstract class BaseKnowledgeAdapter extends RecyclerView.Adapter<AbsViewHolder> {

    protected final String mCourseId;
    protected PlatformKnowledgeTree mKnowledgeTree;
    private List<TreeNode> mRealData;
    private PlatformResourceVo mCurrentPlayRes;
    /**
     * -1 means no row is marked as playing; clickResource sets it to the tapped position.
     */
    private int mCurrentPlayIndex = -1;

    public BaseKnowledgeAdapter(String courseId) {
        mCourseId = courseId;
    }

    public List<TreeNode> getRealData() {
        return mRealData;
    }

    public void setRealData(List<TreeNode> realData) {
        mRealData = realData;
    }

    public void setCurrentPlayRes(PlatformResourceVo currentPlayRes) {
        mCurrentPlayRes = currentPlayRes;
    }

    public void setCurrentPlayIndex(int currentPlayIndex) {
        mCurrentPlayIndex = currentPlayIndex;
    }

    @Override
    public int getItemCount() {
        return mRealData == null ? 0 : mRealData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // mRealData is only read here when getItemCount is above zero, and a null list gives a
        // count of 0.
        return mRealData.get(position).getResInfo() != null ? 6 : 5;
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, final int position) {
        final TreeNode node = mRealData.get(position);
        // 菜单不带课程平台的课程信息
        holder.bindData(node, mCurrentPlayRes, (PlatformCourseInfo) null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without resource info, the knowledge-point rows, ignore taps.
                if (node.getResInfo() != null) {
                    clickResource(node.getResInfo(), position);
                }
            }
        });
    }

    public void clickResource(PlatformResourceVo resourceVo, int position) {
        setCurrentPlayRes(resourceVo);
        setCurrentPlayIndex(position);
        // A full refresh is used because both the previously playing row and the newly tapped row
        // must be redrawn.
        notifyDataSetChanged();
    }
}
