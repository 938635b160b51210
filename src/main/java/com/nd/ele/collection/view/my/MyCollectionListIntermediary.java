/*
 * Supplies a header/footer RecyclerView adapter with the rows of the user's own collection list:
 * it holds a list of CollectionInfo, reports its size and items, inflates one row layout and binds
 * each item into it. The list is set and changed from outside through setData, addData and
 * clearData, while getItemCount and getItem read that same list, so the list must be updated
 * before the adapter is told to redraw. Binding loads a circular avatar and a cover picture
 * through Glide, fills in the title, time and HTML detail, and makes the row open the item's link
 * when tapped.
 */
package com.nd.ele.collection.view.my;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.util.TimeUtil;
import com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.zen.android.rt.RichTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表适配器中介者
 */

public class MyCollectionListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<MyCollectionListIntermediary.SimpleViewHolder> {

    /**
     * Used during binding for Glide requests, resources, time formatting and page navigation.
     */
    private Context mContext;
    /**
     * Starts as an empty list, so addData and clearData work even before any setData call.
     */
    private List<CollectionInfo> mData = new ArrayList<>();

    public MyCollectionListIntermediary(Context context) {
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置数据
     *
     * @param data
     */
    void setData(List<CollectionInfo> data) {
        // Keeps the caller's list object itself, so later clearData and addData calls change that
        // same list.
        this.mData = data;
    }

    /**
     * 获取数据
     *
     * @return
     */
    List<CollectionInfo> getData() {
        return mData;
    }

    /**
     * 清空数据
     */
    void clearData() {
        this.mData.clear();
    }

    /**
     * 新增数据
     *
     * @param data
     */
    void addData(List<CollectionInfo> data) {
        // Appends after the existing items, so the new rows take the next positions at the end.
        this.mData.addAll(data);
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, which matches the single view type from getItemViewType;
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_collect_list_item_my, parent, false));
    }

    @Override
    public void populateViewHolder(final SimpleViewHolder viewHolder, int position) {
        final CollectionInfo collectionInfo = getItem(position);

        if (collectionInfo != null) {
            populateView(viewHolder, collectionInfo);
        }
    }

    private void populateView(final SimpleViewHolder viewHolder, final CollectionInfo collectionInfo) {
        if (collectionInfo == null) {
            return;
        }

        // 加载头像信息
        CollectionInfo.DisplayUser displayUser = collectionInfo.getDisplayUser();
        // A missing user gives a null URL here rather than a NullPointerException.
        String avatarUrl = displayUser == null ? null : displayUser.getIcon();

        Glide.with(mContext).load(avatarUrl).asBitmap().centerCrop()
                .placeholder(R.drawable.ele_collect_avater_default)
                .into(new BitmapImageViewTarget(viewHolder.mIvAvatar) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wraps the loaded bitmap in a drawable clipped to a circle, instead of
                        // the plain square bitmap the target would set by default.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        viewHolder.mIvAvatar.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // 加载标题信息
        viewHolder.mTvTitle.setText(collectionInfo.getTitle());

        // 加载时间信息

        viewHolder.mTvTime.setText(TimeUtil.formatCollectTime(mContext, collectionInfo.getUpdateTime(), System.currentTimeMillis()));

        // 加载主体信息
        CollectionInfo.Content content = collectionInfo.getContent();
        String detailHtml = content == null ? null : content.getText();

        // A recycled row may have shown detail before, so both branches set visibility; GONE means
        // a row with no HTML takes no space for it.
        if (!TextUtils.isEmpty(detailHtml)) {
            viewHolder.mRtvDetail.setVisibility(View.VISIBLE);
            viewHolder.mRtvDetail.setHtmlFromString(detailHtml);
        } else {
            viewHolder.mRtvDetail.setVisibility(View.GONE);
        }

        // 加载封面图
        String coverUrl = content == null ? null : content.getImage();

        // Requests size 480 unless the URL already names a size: "…?id=7" becomes
        // "…?id=7&size=480", while "…&size=120" is kept as it is. A null URL is passed on
        // unchanged.
        if (coverUrl != null && !coverUrl.contains("&size=")) {
            coverUrl += "&size=480";
        }

        Ln.d("coverUrl: " + coverUrl);
        Glide.with(mContext).load(coverUrl)
                .placeholder(R.drawable.ele_collect_cover_default)
                .into(viewHolder.mIvCover);

        // A new listener is set on each bind, so a recycled row opens the link of the item it now
        // shows; the content is read again at click time.
        viewHolder.mViewItemClick.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                CollectionInfo.Content content = collectionInfo.getContent();

                if (content != null) {
                    String cmpLink = content.getLink();

                    // Only a non-empty link is handed to EleAppFactory.goPage, so tapping a row
                    // without a link does nothing.
                    if (!TextUtils.isEmpty(cmpLink)) {
                        EleAppFactory.getInstance().goPage(mContext, content.getLink());
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so every row uses SimpleViewHolder.
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public CollectionInfo getItem(int position) {
        // The position must lie between 0 and getItemCount() - 1, as List.get requires.
        return getData() == null ? null : getData().get(position);
    }

    /**
     * Looks up the row's child views once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvAvatar;
        TextView mTvTitle;
        TextView mTvTime;
        ImageView mIvCover;
        RichTextView mRtvDetail;
        TextView mTvOrigin;
        View mViewItemClick;

        SimpleViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mRtvDetail = (RichTextView) itemView.findViewById(R.id.rtv_detail);
            mTvOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
            mViewItemClick = itemView.findViewById(R.id.view_item_click);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
