/*
 * Works out each cell's offsets from its column and whether it is in the first row; the integer
 * division keeps left plus right the same for every column, so columns stay the same width.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.module_cloudalbum.R;

/**
 * 网格的间距：每列的左右间距之和相同，列宽因此相等；includeEdge 时两侧与首行之上也留间距。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(Context context, int spanCount, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_staggered_grid_spacing_item_decoration);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column comes from position % spanCount, which holds only while every item spans a
        // single column.
        int column = position % spanCount;
        if (includeEdge) {
            // With spacing 12 and 3 columns, columns 0, 1 and 2 get left 12, 8, 4 and right 4, 8,
            // 12, so each sums to 16.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.top = position < spanCount ? spacing : 0;
        } else {
            // The same example gives left 0, 4, 8 and right 8, 4, 0, each summing to 8, with no
            // gap at the outer edges.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.top = position >= spanCount ? spacing : 0;
        }
        outRect.bottom = includeEdge ? spacing : 0;
    }
}
