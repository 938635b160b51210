/*
 * Grid panel of tiles in three columns, backed by an internal list that an inner adapter renders.
 * Each change updates the list and notifies the adapter. The adapter asks the view factory for
 * views and links tile and view to each other on every bind. Measuring requests the full content
 * height so the grid can sit inside a scroll container. Change detection compares the list with a
 * copy taken by backUpTiles, and uploads are collected from tiles that still need them and run one
 * after another.
 */
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTileView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 以网格展示块的面板，高度随内容（可放在滚动视图中）
 */
public class TilePlatterView extends GridView implements IPlatter {
    private final List<BaseTile> mTiles = new ArrayList<BaseTile>();
    /**
     * Starts empty, so before the first backUpTiles call isChanged is true whenever any tile
     * exists.
     */
    private List<BaseTile> mBackUpTiles = new ArrayList<BaseTile>();
    private IViewFactory<BaseTile> mViewFactory;
    private boolean mEditable;

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mTiles.size();
        }

        @Override
        public BaseTile getItem(int position) {
            return mTiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Android reads this when the adapter is set; setViewFactory stores the factory before
            // setting the adapter, so the factory's count is used.
            return mViewFactory == null ? 1 : mViewFactory.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Relies on the factory being set, which holds because the adapter is attached only in
            // setViewFactory.
            return mViewFactory.getViewType(mTiles.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseTile tile = mTiles.get(position);
            // The grid hands back only a recycled view of the same type, so each factory type must
            // always produce the same view class.
            View view = convertView != null ? convertView : mViewFactory.getViewByType(tile, getContext());
            // Both links are refreshed on every bind because recycled views move between tiles:
            // the tile must point to its current view, and setTile reruns sizing, events and data.
            tile.setView(view);
            ((BaseTileView) view).setTile(tile);
            return view;
        }
    };

    public TilePlatterView(Context context) {
        this(context, null);
    }

    public TilePlatterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
    }

    @Override
    public void setViewFactory(IViewFactory<BaseTile> viewFactory) {
        mViewFactory = viewFactory;
        // Calling this again resets the adapter, so the grid reads the view type count again.
        setAdapter(mAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because the top two
        // bits carry the mode; AT_MOST with it lets the grid measure all rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public void setEditable(boolean editable) {
        mEditable = editable;
        // Rebinds the visible views so the delete buttons follow the new flag.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isEditable() {
        return mEditable;
    }

    @Override
    public void addTile(BaseTile tile) {
        mTiles.add(tile);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeTile(BaseTile tile) {
        mTiles.remove(tile);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearAllTiles() {
        mTiles.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public List<BaseTile> getAllTiles() {
        // A copy, so callers cannot change the panel's list without the adapter being notified.
        return new ArrayList<BaseTile>(mTiles);
    }

    @Override
    public List<BaseTile> getExistedTiles(Class tileClass) {
        return PlatterUtils.getExistedTiles(mTiles, tileClass);
    }

    @Override
    public void backUpTiles() {
        // Copies only the list, not the tiles, so only adding, removing or reordering counts as a
        // change.
        mBackUpTiles = new ArrayList<BaseTile>(mTiles);
    }

    @Override
    public boolean isChanged() {
        // List equality checks order and each element's equals, e.g. swapping two tiles counts as
        // a change.
        return !mBackUpTiles.equals(mTiles);
    }

    @Override
    public Observable<UploadProgress> getUploadTileCompletedObservable() {
        List<Observable<UploadProgress>> uploads = new ArrayList<Observable<UploadProgress>>();
        for (BaseTile tile : mTiles) {
            // Tiles that need no upload are skipped; the set of uploads is fixed when this is
            // called.
            if (tile instanceof Uploadable && ((Uploadable) tile).isNeedUpload()) {
                uploads.add(((Uploadable) tile).getUploadObservable(getContext()));
            }
        }
        // concat subscribes to each upload only after the previous one completes, and any error
        // ends the whole sequence; with no uploads it completes at once.
        return Observable.concat(Observable.from(uploads));
    }

    @Override
    public void onPause() {
    }
}
