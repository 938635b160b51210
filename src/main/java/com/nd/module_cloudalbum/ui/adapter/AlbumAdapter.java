/*
 * Feeds a RecyclerView of albums in one of two modes chosen by ViewTypeAlbums. In ShowAlbums mode
 * an optional header view takes position 0, and every other row is an album with delete and rename
 * actions. In SelectAlbums mode position 0 is an add-album row and the rest show a selection mark.
 * getItemViewType decides each row's kind from the mode and the position; onCreateViewHolder wraps
 * the header or inflates the album layout; onBindViewHolder maps the adapter position back to an
 * album index, subtracting one when a header exists. selectedPosition and operatingPosition are
 * compared with adapter positions, not album indexes.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.view.SquareImageView;
import com.nd.contentService.ContentService;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.ImageUtils2;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Adapter position, counting the header, whose selection mark is shown in SelectAlbums mode;
     * it is public so callers set it directly.
     */
    public int selectedPosition;
    /**
     * Overwritten with the album of whichever row was bound last, so it carries no state between
     * binds.
     */
    private Album currentAlbum;
    //主界面添加的headerview
    private View headerView;

    //正在操作的view
    private int operatingPosition;
    /**
     * Fixed at construction; getItemViewType reads it for every row.
     */
    private ViewTypeAlbums viewType;

    /**
     * Only the reference is stored, so later changes the caller makes to this list are what the
     * rows read.
     */
    private List<Album> albums;

    public AlbumAdapter(Context context, List<Album> albums, ViewTypeAlbums viewType, View headerView){
        this.context = context;
        this.albums = albums;
        this.viewType = viewType;
        this.headerView = headerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10000002: header view
        if(viewType==10000002){
            // The same header View instance is wrapped each time, and onBindViewHolder skips
            // header rows, so its content is set by whoever created it.
            return new HeaderViewHolder(headerView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_main, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position)==10000002){
            return;
        }

        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        // Converts the adapter position to an album index: with a header, position 3 reads
        // albums.get(2); without one the two are equal.
        int recPos = headerView!=null ? position-1 : position;

        currentAlbum = albums.get(recPos);

        // 10000000: selectable album, 10000001: "add album" item, otherwise: displayed album
        if(getItemViewType(position)==10000000){
            // selectedPosition is compared with the adapter position, so callers must count the
            // header row when setting it.
            if(selectedPosition==position){
                viewHolder.selectedView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.selectedView.setVisibility(View.GONE);
            }
        }else if(getItemViewType(position)==10000001){
            viewHolder.coverView.setBackgroundResource(R.drawable.cloudalbum_selctor_add_album);
        }else{
            // Hidden first and shown only for the operating row, so a recycled holder does not
            // keep a previous row's operate layout visible.
            viewHolder.operateLayout.setVisibility(View.GONE);
            if(operatingPosition==position){
                viewHolder.operateLayout.setVisibility(View.VISIBLE);
            }
            if(deleteListener!=null){
                viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete and rename callbacks receive the adapter position, while the item
                        // click callbacks below receive the album index recPos.
                        deleteListener.onDelete(holder.itemView,position);
                    }
                });
            }

            if(renameListener!=null){
                viewHolder.renameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        renameListener.onRename(holder.itemView,position);
                    }
                });
            }
        }

        // A null entry in albums leaves the title and cover from whatever row this holder showed
        // before.
        if(currentAlbum!=null){
            ImageUtils2.setText(viewHolder.titleView, currentAlbum.getTitle());
            // A cover needs an image with a non-empty src; otherwise the drawable is cleared so a
            // recycled holder does not keep an old cover.
            if(currentAlbum.getImage()!=null&& !TextUtils.isEmpty(currentAlbum.getImage().getSrc())) {
                // The src is turned into a download URL at ImageUtils2.coverSize through the
                // ContentService singleton.
                final String imageUrl = ContentService.instance.getDownloadPictureUrl(currentAlbum.getImage().getSrc(), ImageUtils2.coverSize);
                ImageLoader2.displayImage(viewHolder.coverView, imageUrl);
            } else {
                viewHolder.coverView.setImageDrawable(null);
            }
        }

        if(itemActionListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemActionListener.onItemClick(holder.itemView,recPos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemActionListener.onItemLongClick(holder.itemView,recPos);
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: five albums plus a header give six rows.
        return headerView!=null ? albums.size()+1 : albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In ShowAlbums mode only position 0 with a header is a header row; every other row is
        // type 0, which onBindViewHolder binds as a displayed album with the operate layout.
        if(viewType==AlbumAdapter.ViewTypeAlbums.ShowAlbums){
            if(headerView==null||position!=0)
                return 0;
            else
                return 10000002;
        }else{
            // In SelectAlbums mode the header gets no type of its own, and position 0 is always
            // the add-album row.
            if(position==0){
                return 10000001;
            }else{
                return 10000000;
            }
        }
    }


    /**
     * Holds the views of one cloudalbum_item_main row; every row except the header uses it, and
     * onBindViewHolder decides which of its parts are shown.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder
    {
        TextView titleView;
        SquareImageView coverView;
        ImageView selectedView;
        LinearLayout operateLayout;
        TextView deleteView;
        TextView renameView;

        public AlbumViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        private void bindViews(View root){
            titleView = (TextView) root.findViewById(R.id.tv);
            coverView = (SquareImageView) root.findViewById(R.id.iv_photo);
            selectedView = (ImageView) root.findViewById(R.id.iv_selected);
            operateLayout = (LinearLayout) root.findViewById(R.id.rl_operate_album);
            deleteView = (TextView) root.findViewById(R.id.tv_delete_album);
            renameView = (TextView) root.findViewById(R.id.tv_rename_album);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder{

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Listener fields are checked for null at bind time, so a listener set after a row was bound
     * takes effect only when that row is bound again.
     */
    OnDeleteListener deleteListener;
    OnRenameListener renameListener;
    public interface OnDeleteListener{
        void onDelete(View v, int position);
    }
    public interface OnRenameListener{
        void onRename(View v, int position);
    }

    OnItemActionListener itemActionListener;
    public interface OnItemActionListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public enum ViewTypeAlbums{
        ShowAlbums,    //展示相册页面
        SelectAlbums   //选择相册页面
    }
}
