/*
 * Lists the rows of a chapter tree in a RecyclerView and tracks which resource row is being
 * played. The row list is taken once from the tree in the constructor, and the item count, view
 * types and lookups all read that same list. A click goes through defaultDealClickEvent, which
 * passes resource rows on to clickResource; that method records the resource and its row, then
 * redraws the list.
 */
package com.nd.hy.android.lesson.core.views.chapter;

import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;

import java.util.List;

/**
 * 章节目录的列表：行为章节树深度优先排开的节点（行类型 1 为一级章节、2 为子章节、3 为资源），
 * 记着正在学的资源；点到资源即学它
 */
public abstract class AbsChapterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final String mCourseId;
    private final List<TreeNode> mRealData;
    private PlatformResourceVo mCurrentPlayRes;
    /**
     * Starts at -1, meaning no row is current, until clickResource or setCurrentPlayIndex sets a
     * row.
     */
    private int mCurrentPlayIndex = -1;

    public AbsChapterAdapter(String courseId, PlatformChapterTree tree) {
        mCourseId = courseId;
        mRealData = tree.getDataForRecylerView();
    }

    public List<TreeNode> getRealData() {
        return mRealData;
    }

    public TreeNode getDataItem(int position) {
        // Out-of-range positions, including -1, give null instead of throwing.
        return position >= 0 && position < mRealData.size() ? mRealData.get(position) : null;
    }

    public PlatformResourceVo getCurrentPlayRes() {
        return mCurrentPlayRes;
    }

    public void setCurrentPlayRes(PlatformResourceVo currentPlayRes) {
        mCurrentPlayRes = currentPlayRes;
    }

    public int getCurrentPlayIndex() {
        return mCurrentPlayIndex;
    }

    public void setCurrentPlayIndex(int currentPlayIndex) {
        mCurrentPlayIndex = currentPlayIndex;
    }

    @Override
    public int getItemCount() {
        return mRealData.size();
    }

    @Override
    public int getItemViewType(int position) {
        TreeNode node = mRealData.get(position);
        if (node.getResInfo() != null) {
            return 3;
        }
        // A row with a resource is type 3 whatever its depth. Otherwise depth 0 or 1 gives 1 and
        // any deeper node gives 2, so a sub-chapter at depth 3 is still type 2.
        return node.depth <= 1 ? 1 : 2;
    }

    protected void defaultDealClickEvent(TreeNode node, int position) {
        // Rows with no resource are ignored here.
        if (node.getResInfo() != null) {
            clickResource(node.getResInfo(), position);
        }
    }

    public void clickResource(PlatformResourceVo resourceVo, int position) {
        setCurrentPlayRes(resourceVo);
        setCurrentPlayIndex(position);
        // Redraws every row, since both the previously current row and the new one change.
        notifyDataSetChanged();
    }
}
