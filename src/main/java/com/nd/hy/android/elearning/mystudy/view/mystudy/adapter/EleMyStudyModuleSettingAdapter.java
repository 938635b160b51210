/*
 * Fills a grid of function entries, each cell a single TextView with the setting's icon above its
 * name. setmData replaces the whole list and redraws at once.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudySetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能入口的格子：图标与名称
 */
public class EleMyStudyModuleSettingAdapter extends BaseAdapter {

    private final Context mContext;
    private List<EleMyStudySetting> mData = new ArrayList<>();

    public EleMyStudyModuleSettingAdapter(Context context) {
        mContext = context;
    }

    public void setmData(List<EleMyStudySetting> data) {
        // Must not be null, because getCount calls size on it directly.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public EleMyStudySetting getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when given; the layout's root must be a TextView for this
        // cast.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_item_module_setting, parent, false));
        // The icon goes in the top drawable slot so it sits above the text; 0 leaves the other
        // slots empty.
        view.setCompoundDrawablesWithIntrinsicBounds(0, getItem(position).getFunctionIcon(), 0, 0);
        view.setText(getItem(position).getFunctionName());
        return view;
    }
}
