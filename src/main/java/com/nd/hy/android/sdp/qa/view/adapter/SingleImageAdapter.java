/*
 * Shows a grid of image URLs in a RecyclerView. Each cell is a square CENTER_CROP ImageView built
 * in code and filled by Glide from the URL at its position. Taps go to an optional listener with
 * the cell's current adapter position. The URL list is held by reference and may be null, which
 * shows no cells.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

/**
 * 九宫格附图：每张为 itemWidth 见方，点击交给 OnItemClickListener
 */
public class SingleImageAdapter extends RecyclerView.Adapter<SingleImageAdapter.ViewHolder> {

    private final Context mContext;
    private final int mItemWidth;
    private List<String> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public SingleImageAdapter(Context context, List<String> datas, int itemWidth) {
        mContext = context;
        mDatas = datas;
        mItemWidth = itemWidth;
    }

    public List<String> getDatas() {
        return mDatas;
    }

    /**
     * Only swaps the list reference and calls no notify method, so the caller must refresh the
     * adapter before the grid changes.
     */
    public void setDatas(List<String> datas) {
        mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Width and height are both mItemWidth, so every cell is square whatever the image's
        // shape, and CENTER_CROP fills it by cropping the longer side.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(mItemWidth, mItemWidth));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Glide.with(mContext).load(FixedEbpUrl.from(mDatas.get(position)))
                .placeholder(R.drawable.ele_qa_default_image)
                .into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at click time instead of capturing position, so
                    // it stays correct after items shift; RecyclerView returns NO_POSITION (-1)
                    // while the item is being removed.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
