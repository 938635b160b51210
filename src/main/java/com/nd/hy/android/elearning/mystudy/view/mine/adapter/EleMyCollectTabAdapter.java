/*
 * Binds collection entries into RecyclerView rows built from one item layout. Each row gets the
 * entry's title, its HTML body in a rich text view that is hidden when there is no body, and its
 * image loaded through Glide. The ViewHolder reports taps on the row root through the `click`
 * listener with the row's current adapter position. Data and click handling come from
 * BaseTabAdapter, which this class extends.
 */
package com.nd.hy.android.elearning.mystudy.view.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.elearning.mystudy.common.OnItemClickListener;
import com.nd.hy.android.elearning.mystudy.module.CollectionInfo;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.zen.android.rt.RichTextView;

import java.util.List;

public class EleMyCollectTabAdapter extends BaseTabAdapter<CollectionInfo> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public EleMyCollectTabAdapter(Context context, List<CollectionInfo> dataList, OnItemClickListener click) {
        super(context, dataList, click, false);
        // Glide in onDefaultBindViewHolder needs the context kept here, and the inflater built
        // from it is reused for every row.
        mContext=context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewTypeDefault(int position) {
        // Every position returns the same type, so getDefaultViewHolder always inflates the same
        // collect-item layout.
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder getDefaultViewHolder(final ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving it to RecyclerView to attach the view.
        final ViewHolder viewHolder = new ViewHolder(mLayoutInflater.inflate(R.layout.ele_mystudy_item_collect, parent, false));
        return viewHolder;
    }

    @Override
    protected void onDefaultBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionInfo collectionInfo = getItem(position);
        // A null item skips all binding, so a recycled holder keeps whatever it last showed.
        if(collectionInfo!=null){
        	
        
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTvTitle.setText(collectionInfo.getTitle());
        CollectionInfo.Content content=collectionInfo.getContent();
        // A missing content object and an empty text both lead to the GONE branch below, so the
        // row collapses to title and image.
        String detailHtml=content==null?null:content.getText();
        if (!TextUtils.isEmpty(detailHtml)) {
        	viewHolder.richTextView.setVisibility(View.VISIBLE);
        	viewHolder.richTextView.setHtmlFromString(detailHtml);
		}else {
			viewHolder.richTextView.setVisibility(View.GONE);
		}
        String imageUrl=content==null?null:content.getImage();
        // The placeholder drawable shows until the image loads, so rows without a finished load
        // still have a logo.
        Glide.with(mContext)
        .load(imageUrl)
                .placeholder(R.drawable.ele_mystudy_default_2)
                .into(viewHolder.mIvLogo);
        }
    }

     class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvLogo;
        TextView mTvTitle;
        RichTextView richTextView;
        RelativeLayout rl_item_root;
        public ViewHolder(View itemView) {
            super(itemView);
            mIvLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            richTextView=(RichTextView) itemView.findViewById(R.id.tvcontent);
            rl_item_root=(RelativeLayout) itemView.findViewById(R.id.rl_item_root);
            rl_item_root.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The position is read at tap time rather than captured at bind time, so it
					// follows moves since binding; it is RecyclerView.NO_POSITION (-1) when the
					// holder has no adapter position.
					click.onItemClick(getAdapterPosition());
				}
			});


        }
    }
}
