/*
 * Grid adapter for the media attachments of a microblog. Both setters pick a column count, then
 * call show, which copies the attachments, computes a square cell size from the usable width, sets
 * the grid's columns and attaches or refreshes this adapter. Each cell is built by
 * AttachViewFactory, using a config that carries the local and edit flags. The grid is hidden when
 * there are no attachments.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.WrapContentGridView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博多媒体附件的网格：一张图一列、四张图两列、其余三列；语音视频两列。语音一项为一行高
 */
public class MultiMediaAdapter extends BaseAdapter {

    private final Context mContext;
    private final WrapContentGridView mGridView;
    private final boolean mIsEditMode;
    private final AttachViewFactory.onAttachActionListener mListener;
    /**
     * Each call to show replaces it, so the config built for each cell follows the latest data.
     */
    private boolean mIsLocal;
    private int mItemSize;
    /**
     * Holds a copy of the attachments, so later changes to the caller's list do not reach the
     * grid.
     */
    private final List<AttachInfo> mAttachInfos = new ArrayList<>();

    public MultiMediaAdapter(Context context, WrapContentGridView gridView, boolean isEditMode,
                             AttachViewFactory.onAttachActionListener listener, boolean isLocal) {
        mContext = context;
        mGridView = gridView;
        mIsEditMode = isEditMode;
        mListener = listener;
        mIsLocal = isLocal;
    }

    public void setDisplayAttachInfos(MicroblogInfoExt microblog, List<AttachInfo> attachInfos, boolean isLocal,
                                      boolean isFromDetail) {
        // One attachment gets 1 column, four get a 2 x 2 grid, and any other count, including 0,
        // gets 3 columns.
        show(attachInfos, isLocal, attachInfos.size() == 1 ? 1 : attachInfos.size() == 4 ? 2 : 3);
    }

    public void setDisplayAttachInfosForAV(MicroblogInfoExt microblog, List<AttachInfo> attachInfos, boolean isLocal,
                                           boolean isFromDetail) {
        // Audio and video always use 2 columns, whatever their count.
        show(attachInfos, isLocal, 2);
    }

    public AttachViewFactory.AttachViewConfig generateAttachViewConfig() {
        AttachViewFactory.AttachViewConfig config = new AttachViewFactory.AttachViewConfig();
        config.isLocal = mIsLocal;
        config.isEditMode = mIsEditMode;
        return config;
    }

    private void show(List<AttachInfo> attachInfos, boolean isLocal, int columns) {
        mAttachInfos.clear();
        mAttachInfos.addAll(attachInfos);
        mIsLocal = isLocal;
        // The cell edge is the usable width divided evenly. For example, a width of 900 px with 3
        // columns gives 300 px cells. columns is always 1, 2 or 3, so the division is never by 0.
        mItemSize = WeiboUtil.getLayoutWithExceptMargin(mContext, R.dimen.weibo_margin_large) / columns;
        mGridView.setNumColumns(columns);
        // The first call attaches this adapter to the grid, and later calls only send a change
        // notice.
        if (mGridView.getAdapter() != this) {
            mGridView.setAdapter(this);
        } else {
            notifyDataSetChanged();
        }
        mGridView.setVisibility(mAttachInfos.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getCount() {
        return mAttachInfos.size();
    }

    @Override
    public AttachInfo getItem(int position) {
        return mAttachInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachInfo attachInfo = getItem(position);
        View view = AttachViewFactory.createAttachView(mContext, attachInfo, generateAttachViewConfig(), mListener);
        // Audio cells keep the column width but take the height they need. Every other type is a
        // square of mItemSize.
        int height = attachInfo.type == AttachInfo.TYPE_AUDIO ? AbsListView.LayoutParams.WRAP_CONTENT : mItemSize;
        view.setLayoutParams(new AbsListView.LayoutParams(mItemSize, height));
        return view;
    }
}
