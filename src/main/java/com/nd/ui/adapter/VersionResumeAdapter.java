/*
 * Holds the version entries loaded so far and renders each as a title line and a description. The
 * title joins the version name, three spaces and the creation time formatted as yyyy-MM-dd.
 * Entries are appended through addVersionDatas and never removed.
 */
package com.nd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.smartcan.versionhistory.bean.VersionBean;
import com.sdp.nd.social.settingui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VersionResumeAdapter extends BaseAdapter {

    /**
     * Positions index straight into this list, so getCount, getItem and getView stay consistent as
     * it grows.
     */
    private ArrayList<VersionBean> mVersionList = new ArrayList<VersionBean>();
    private Context mContext = null;
    private static final String SPACE = "   ";

    public VersionResumeAdapter(Context context) {
        mContext = context;
    }

    public void addVersionDatas(List<VersionBean> versionBeen) {
        // A null page is ignored and does not trigger a redraw.
        if (versionBeen != null) {
            mVersionList.addAll(versionBeen);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mVersionList.size();
    }

    @Override
    public VersionBean getItem(int position) {
        return mVersionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, which stay stable because entries are only appended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated rows keep a VersionItem in their tag, so recycled rows skip the findViewById
        // lookups.
        VersionItem versionItem = null;
        if (convertView == null) {
            versionItem = new VersionItem();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.setting_version_changelog_list_item, null);
            versionItem.tvVersionCode = (TextView) convertView.findViewById(R.id.tvversion_code);
            versionItem.tvVersionText = (TextView) convertView.findViewById(R.id.tvversion_text);
            convertView.setTag(versionItem);
        } else {
            versionItem = (VersionItem) convertView.getTag();
        }
        // A name X with a creation time on some day gives the title "X   yyyy-MM-dd" for that day.
        StringBuffer titleBf = new StringBuffer();
        titleBf.append(mVersionList.get(position).getVersionName());
        titleBf.append(SPACE);
        titleBf.append(getTimeStr(mVersionList.get(position).getCreateTime()));
        versionItem.tvVersionCode.setText(titleBf.toString());
        versionItem.tvVersionText.setText(mVersionList.get(position).getDescribe());
        return convertView;
    }

    //获取时间格式
    private String getTimeStr(long time) {
        String pattern = "yyyy-MM-dd";
        // A new formatter per call, using the default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        // The time is taken as milliseconds since the epoch.
        return df.format(new Date(time));
    }

    public final class VersionItem {
        public TextView tvVersionCode;
        public TextView tvVersionText;
    }
}
