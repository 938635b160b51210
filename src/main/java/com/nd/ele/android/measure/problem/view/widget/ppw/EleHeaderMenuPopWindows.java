/*
 * Shows a drop-down list of icon-and-text items under an anchor view. The popup owns a copy of the
 * items in mDataList, and its inner adapter reads that list on every redraw. initCompPop and
 * setSelectStatu call notifyDataSetChanged so the list refreshes after they change it. Item clicks
 * go straight to the listener given to initCompPop.
 */
package com.nd.ele.android.measure.problem.view.widget.ppw;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏下方弹出的菜单：每项图标与文字，可标为选中
 */
public class EleHeaderMenuPopWindows extends PopupWindow {

    private final Context mContext;
    private final ListView mListView;
    private final List<EleHeaderMenuItem> mDataList = new ArrayList<>();
    private final MenuAdapter mAdapter = new MenuAdapter();

    public EleHeaderMenuPopWindows(Context context) {
        super(context);
        mContext = context;
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes touch focus from the window below, and with outside touches
        // enabled a tap outside dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.hyee_color_7)));
    }

    /**
     * 放入菜单项与点击回调（选中状态由 setSelectStatu 设定）
     */
    public void initCompPop(List<EleHeaderMenuItem> items, AdapterView.OnItemClickListener listener, int selectPosition) {
        // Replaces any earlier items; the entries are copied into the owned list, so later adds or
        // removals on the caller's list do not show.
        mDataList.clear();
        mDataList.addAll(items);
        mListView.setOnItemClickListener(listener);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live backing list; changes made through it appear only after the next
     * notifyDataSetChanged.
     */
    public List<EleHeaderMenuItem> getDataList() {
        return mDataList;
    }

    public void setSelectStatu(int position, boolean selected) {
        // position must be within the current item count, or get throws IndexOutOfBoundsException.
        mDataList.get(position).setSelected(selected);
        mAdapter.notifyDataSetChanged();
    }

    public boolean getSelectStatu(int position) {
        return mDataList.get(position).isSelected();
    }

    public void showPopupWindow(View anchor) {
        // Offsetting x by the anchor's width puts the popup's left edge at the anchor's right
        // edge, directly below it.
        showAsDropDown(anchor, anchor.getWidth(), 0);
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given; the row layout's root must be a TextView
            // for this cast to hold.
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.hyee_list_item_header_menu, parent, false));
            EleHeaderMenuItem item = mDataList.get(position);
            view.setText(item.getTitle());
            // The icon goes on the left of the text, and setSelected lets the row's state-list
            // drawables and colors follow the item's selected flag.
            view.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
            view.setSelected(item.isSelected());
            return view;
        }
    }
}
