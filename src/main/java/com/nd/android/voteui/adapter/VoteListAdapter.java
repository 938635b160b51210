/*
 * List adapter for votes, showing each vote's title, vote count and the first of its cover images.
 * Data is supplied through setData, and each row is filled from the VoteInfo at its position.
 */
package com.nd.android.voteui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.R;
import com.nd.android.voteui.util.VoteImageLoader;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票列表：封面、标题与票数
 */
public class VoteListAdapter extends BaseAdapter {

    private final Context mContext;
    private List<VoteInfo> mData = new ArrayList<VoteInfo>();

    public VoteListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<VoteInfo> data) {
        // Only swaps the list reference and sends no change notice to the list view.
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public VoteInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not an id from the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vote_list_item, parent, false);
        }
        VoteInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.vote_title)).setText(info.getTitle());
        ((TextView) convertView.findViewById(R.id.vote_count)).setText(mContext.getString(R.string.vote_count, info.getVoteCount()));
        // Only the first cover is shown. A null or empty cover list passes null, which
        // VoteImageLoader turns into the default image.
        String cover = info.getCoverImages() == null || info.getCoverImages().isEmpty() ? null : info.getCoverImages().get(0);
        VoteImageLoader.getInstance().displayImage((ImageView) convertView.findViewById(R.id.vote_cover), cover,
                CsManager.CS_FILE_SIZE.SIZE_160);
        return convertView;
    }
}
