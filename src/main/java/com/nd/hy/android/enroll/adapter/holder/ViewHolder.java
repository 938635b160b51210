/*
 * Base for every form row holder. The adapter calls basePopulate, which applies the shared parts
 * and then hands over to the subclass's populate.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.enroll.model.EnrollFormItem;

/**
 * 报名表的一行：最后一行不显示分隔线，必填项显示必填标记，再由 populate 显示项的内容；只显示的表不可编辑
 */
public abstract class ViewHolder extends RecyclerView.ViewHolder {

    private final View mBottomLine;
    private final ImageView mIvMust;
    /**
     * Read-only flag for the current bind. Subclasses read it through isJustShow.
     */
    private boolean mJustShow;

    public ViewHolder(View itemView) {
        super(itemView);
        mBottomLine = itemView.findViewById(R.id.e_enroll_bottom_line);
        mIvMust = (ImageView) itemView.findViewById(R.id.iv_enroll_must);
    }

    public abstract void populate(EnrollFormItem enrollFormItem, int position);

    public void basePopulate(EnrollFormItem enrollFormItem, int position, boolean isLast, boolean isJustShow) {
        // Set before populate, so subclasses see the mode of this bind and not the previous one.
        mJustShow = isJustShow;
        if (mBottomLine != null) {
            // INVISIBLE keeps the line's space, so the last row has the same height as the others.
            mBottomLine.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        }
        if (mIvMust != null) {
            mIvMust.setVisibility(enrollFormItem.isRequired() ? View.VISIBLE : View.GONE);
        }
        itemView.setTag(position);
        populate(enrollFormItem, position);
    }

    protected boolean isJustShow() {
        return mJustShow;
    }
}
