/*
 * Popup menu listing EleHeaderMenuItem rows in a ListView. initCompPop must run before
 * showPopupWindow: it stores the items and the offset and installs the adapter and the click
 * listener; without it the list is empty and the offset is 0. The popup keeps a reference to the
 * given list, so getDataList lets the click listener map a clicked position back to its item.
 */
package com.nd.sdp.android.module.mutual.view.widget.PopWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

import java.util.List;

/**
 * 头部的下拉菜单：各项为图标与文字（行同测评播放器的菜单），在所给视图下方右侧弹出
 */
public class EleHeaderMenuPopWindows extends PopupWindow {

    private final Context mContext;
    private final ListView mListView;
    private List<EleHeaderMenuItem> mDataList;
    private int mXOffset;

    public EleHeaderMenuPopWindows(Context context) {
        super(context);
        mContext = context;
        mListView = new ListView(context);
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.hyee_color_7)));
        // Focusable and outside-touchable, so a tap outside the popup or the back key dismisses
        // it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * @param xOffset 弹出时相对所给视图右端的横向偏移
     */
    public void initCompPop(List<EleHeaderMenuItem> items, AdapterView.OnItemClickListener listener, int xOffset) {
        mDataList = items;
        mXOffset = xOffset;
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // mDataList must be non-null, since every adapter call reads it directly.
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
                // Reuses convertView when one is given; the row layout's root must be a TextView
                // for this cast to hold.
                TextView view = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(mContext).inflate(R.layout.hyee_list_item_header_menu, parent, false));
                // The icon is drawn on the left at its intrinsic size; the zeros mean no top,
                // right or bottom drawable.
                view.setCompoundDrawablesWithIntrinsicBounds(mDataList.get(position).getIconRes(), 0, 0, 0);
                view.setText(mDataList.get(position).getTitle());
                return view;
            }
        });
        mListView.setOnItemClickListener(listener);
    }

    public List<EleHeaderMenuItem> getDataList() {
        return mDataList;
    }

    public void showPopupWindow(View anchor) {
        // With Gravity.END the popup's right edge lines up with the anchor's right edge, and
        // mXOffset shifts it sideways in pixels, e.g. -20 moves it 20 px to the left.
        showAsDropDown(anchor, mXOffset, 0, Gravity.END);
    }
}
