/*
 * Draws a divider under each visible child of a RecyclerView, finding each child's node in the
 * TreeManager's visible list by its adapter position. Between two consecutive user rows the
 * divider is inset past the user info frame plus 55dp on the leading side, mirrored for
 * right-to-left layout. Otherwise it spans the full screen width. setDataSource must be called
 * before the first draw.
 */
package com.nd.android.im.orgtree_ui.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.orgtree_ui.tree.NodeType;
import com.nd.android.im.orgtree_ui.tree.TreeManager;
import com.nd.android.im.orgtree_ui.tree.VisibleNode;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 自定义分割线类
 *
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private Resources resources;

    private TreeManager dataSource;

    /**
     * 构造方法
     * @param resources device resource
     */
    public DividerDecoration(Resources resources) {
        this.resources = resources;
        divider = resources.getDrawable(R.drawable.im_orgtree_divider);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置数据
     * @param dataSource dataSource
     */
    public void setDataSource(TreeManager dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Adds 0.5 before truncating so the result rounds to nearest, e.g. 55dp at density 2.75 gives
     * 151.25 + 0.5 = 151.75, truncated to 151.
     */
    private int toPixels(float val, float den) {
        return (int)(val * den + 0.5f);
    }

    private int dpToPx(float dp) {
        float density = resources.getDisplayMetrics().density;
        return toPixels(dp, density);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View childView = parent.getChildAt(i);
            // The position indexes the visible-node list, so that list must follow the adapter's
            // item order.
            int position = manager.getPosition(childView);
            List<VisibleNode> views = dataSource.getVisibleNodes();
            VisibleNode curType = views.get(position);
            VisibleNode nextType = null;
            if (position + 1 < dataSource.getVisibleNodes().size())
                nextType = dataSource.getVisibleNodes().get(position + 1);
            int left = 0;
            // The right edge defaults to the screen width, not to the RecyclerView's width.
            int right = resources.getDisplayMetrics().widthPixels;
            if (curType != null) {
                if ((curType.getType() == NodeType.user)) {
                    //对人员布局单独处理
                    if ((nextType != null) && (nextType.getType() == NodeType.user)) {
                        View userFrame = childView.findViewById(R.id.fl_userinfo);
                        if (OrgTreeUtils.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                            //从右向左
                            left = 0;
                            // Pulls the right edge in by the same amount the left-to-right case
                            // indents the left edge, e.g. width 1080, frame left 16 and 151px give
                            // right 913.
                            right = resources.getDisplayMetrics().widthPixels - (userFrame.getLeft() + dpToPx(55));
                        } else {
                            //默认从左向右
                            left = userFrame.getLeft() + dpToPx(55);
                            right = resources.getDisplayMetrics().widthPixels;
                        }
                    }
                }
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            final int top = childView.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight() + 0;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
