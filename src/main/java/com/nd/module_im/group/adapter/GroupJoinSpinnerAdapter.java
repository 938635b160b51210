/*
 * Spinner adapter over a plain list of strings. It shows the chosen string in the closed view and,
 * in the drop-down, gives the row at mCurPosition a pressed-style background. Callers must keep
 * mCurPosition in step with the spinner's selection through setCurPosition.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.module_im.R;

import java.util.ArrayList;
import java.util.List;

public class GroupJoinSpinnerAdapter extends BaseAdapter {
    /**
     * setStringList may replace this with null, and getCount then reports 0.
     */
    private List<String> mStringList = new ArrayList<>();
    private Context mContext;
    private int mCurPosition = 0;

    public GroupJoinSpinnerAdapter(Context context) {
        this.mContext = context;
    }

    public void setStringList(List<String> stringList) {
        mStringList = stringList;
        notifyDataSetChanged();
    }

    public List<String> getStringList() {
        return mStringList;
    }

    /**
     * Redraws so the drop-down highlight moves; the value is not checked against the list size.
     */
    public void setCurPosition(int curPosition) {
        this.mCurPosition = curPosition;
        notifyDataSetChanged();
    }

    public int getCurPosition() {
        return mCurPosition;
    }

    @Override
    public int getCount() {
        return mStringList == null ? 0 : mStringList.size();
    }

    @Override
    public String getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        return (position >= 0 && position < getCount()) ? mStringList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list is indexed directly here, so position must be below getCount.
        String curText = mStringList.get(position);
        // Recycled views are reused. Casting the inflated root to TextView requires the layout's
        // root to be a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.im_chat_group_join_spinner_view, parent, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(curText);
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.im_chat_group_join_spinner_drop_down_view, parent, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(mStringList.get(position));
        // Only the row equal to mCurPosition gets the pressed color; for example, with
        // mCurPosition 2 only the third row is highlighted.
        if (position == mCurPosition) {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.general_bg_white_ripple_pressed));
        } else {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.general_bg_white_ripple_normal));
        }
        return textView;
    }
}
