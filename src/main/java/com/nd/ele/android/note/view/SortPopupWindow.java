/*
 * A drop-down popup that lists sort options as clickable text rows. initPop builds the content
 * from the items and must run before showPopupWindow, which anchors the popup below a view. A
 * click hands the row's index and item to the listener and then closes the popup.
 */
package com.nd.ele.android.note.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.model.SortItem;

import java.util.List;

/**
 * 排序弹窗：每项一行，点一项即交给 PopMenuListener 并关闭
 */
public class SortPopupWindow extends PopupWindow {

    private final Context mContext;

    public interface PopMenuListener {
        void onClick(int position, SortItem sortItem);
    }

    public SortPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Each call builds a new row layout and replaces the content view. Calling it again with a
     * changed list therefore rebuilds the menu.
     */
    public void initPop(final PopMenuListener listener, final List<SortItem> items) {
        LinearLayout menu = new LinearLayout(mContext);
        menu.setOrientation(LinearLayout.VERTICAL);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.ele_note_sort_item_padding);
        for (int i = 0; i < items.size(); i++) {
            // The index is copied to a final local so each anonymous listener keeps its own value.
            // For example, the third row reports position 2.
            final int position = i;
            TextView item = new TextView(mContext);
            item.setText(items.get(i).getItemName());
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read at click time, so a change to the list after initPop
                    // changes which item is reported.
                    listener.onClick(position, items.get(position));
                    dismiss();
                }
            });
            menu.addView(item);
        }
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // closes the popup on older platform versions as well.
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.ele_note_popup_bg)));
        // Focusable lets the back key close the popup before it reaches the activity.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }
}
