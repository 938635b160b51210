/*
 * Focusable full-width popup with one text row per material. Each row's tag is its index in the
 * list, and a click dismisses the popup before forwarding the clicked view to the caller's
 * listener. init rebuilds the rows, and setCurrentIndex marks only the row at that index as
 * selected.
 */
package com.nd.ele.android.exp.wq.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.data.model.wq.TagStat;

import java.util.List;

/**
 * 选教材的弹窗：每本教材一行，tag 为其序号，当前的一本选中
 */
public class TeachingMaterialPopWindow extends PopupWindow {

    private final LinearLayout mContent;

    public TeachingMaterialPopWindow(Activity activity) {
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The LinearLayout passed to super is the content view fetched back here, so mContent and
        // the popup's content are the same view.
        mContent = (LinearLayout) getContentView();
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setBackgroundColor(activity.getResources().getColor(R.color.ele_exp_color7));
        setOutsideTouchable(true);
    }

    public void init(List<TagStat> materials, int current, final View.OnClickListener listener) {
        // Clearing first lets init run again with a new list without duplicating rows.
        mContent.removeAllViews();
        for (int i = 0; i < materials.size(); i++) {
            TextView item = new TextView(mContent.getContext());
            item.setText(materials.get(i).getTagName());
            item.setPadding(32, 24, 32, 24);
            // Stored as a boxed Integer; it is the only link from a clicked row back to its
            // material.
            item.setTag(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onClick(v);
                }
            });
            mContent.addView(item);
        }
        setCurrentIndex(current);
    }

    /**
     * An index outside the rows, such as -1, leaves every row unselected.
     */
    public void setCurrentIndex(int current) {
        for (int i = 0; i < mContent.getChildCount(); i++) {
            mContent.getChildAt(i).setSelected(i == current);
        }
    }
}
