/*
 * Lists albums with a title, cover, photo count and update mark, followed by one footer row that
 * reflects the load state. getItemCount adds the footer only when albums is non-empty, and
 * getItemViewType treats the last position as the footer, so both rely on the same count. Covers
 * come from a synced local thumbnail, then the synced local full image, then a remote thumbnail
 * URL. setAlbums replaces the list and setLoadState rebinds only the last row; a click passes the
 * row index and the album's photo count to the listener.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtils;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.ImageUtils2;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class BusinessListAlbumDisplayAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Album> albums;
    private AlbumOwner owner;
    /**
     * Read only when the footer is bound; a value outside 0 to 2 leaves the footer views as they
     * were.
     */
    private int loadState = 0;// 0:obtaining; 1: networkError; 2:no data;

    public BusinessListAlbumDisplayAdapter(Context context, List<Album> albums,AlbumOwner owner){
        this.context = context;
        this.albums = albums;
        this.owner = owner;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: three albums give a count of four, so position 3 is the footer (type 1) and
        // positions 0 to 2 are albums (type 0).
        if(position + 1 == getItemCount()) {
            return 1;
        }else{
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(1 == viewType){
            view = LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_timelinefooter, parent, false);
            return new FooterViewHolder(view);
        }

        view = LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_business_list, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Album rows index albums directly because the footer comes after them, not before.
        if( getItemViewType(position) == 0){
            AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
            Album  album = albums.get(position);



            // A null album leaves the holder's views and click listener from its previous row.
            if(album!=null){
                album.getAlbumId();
                viewHolder.titleView.setText(album.getTitle());
                if(album.getImage()!=null){
                    String url = null;
                    // Local files are tried first, wrapped as file URIs and shown with
                    // ImageLoader2.displayOptions; only the remote fallback uses the default-image
                    // variant.
                    if(SyncFileUtils.exists(album.getImage().getSyncThumbLocalPath())){
                        url = ImageDownloader.Scheme.FILE.wrap(album.getImage().getSyncThumbLocalPath());
                        ImageLoader2.displayImage(viewHolder.coverView, url,ImageLoader2.displayOptions,null);

                    }else if(SyncFileUtils.exists(album.getImage().getSyncLocalPath())){
                        url = ImageDownloader.Scheme.FILE.wrap(album.getImage().getSyncLocalPath());
                        ImageLoader2.displayImage(viewHolder.coverView, url,ImageLoader2.displayOptions,null);
                    } else{
                        url = ImageUtils2.getImageUrl(album.getImage().getSrc(), ImageUtils2.thumbSize);
                        ImageLoader2.displayImageWithDefault(viewHolder.coverView, url);
                    }
                }

                // The count text is set to zero and then to the album's value; the tag keeps the
                // number as a Long so the click handler can read it back.
                viewHolder.countView.setText(String.format(context.getResources().getString(R.string.cloudalbum_photo_count),0L));
                viewHolder.countView.setTag(0L);
                long photoNum = album.getPhotosNum();
                // Example: a photosNum of 12 is formatted into the cloudalbum_photo_count string,
                // and the tag holds 12L.
                viewHolder.countView.setText(String.format(context.getResources().getString(R.string.cloudalbum_photo_count), photoNum));
                viewHolder.countView.setTag(photoNum);
                boolean hasUpGade=album.isHasUpgrade();
                // The remind mark is shown only for albums flagged by isHasUpgrade.
                viewHolder.remindView.setVisibility(hasUpGade ? View.VISIBLE:View.GONE);



                if (onItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The long passed as recId is the photo count read from the tag at
                            // click time, so it reflects the latest bind of this holder.
                            onItemClickListener.onItemClick(holder.itemView, position, (Long) viewHolder.countView.getTag());
                        }
                    });
                }

            }
        }else{
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            // In each case both footer views are set to GONE; states 0 and 2 also set the footer
            // text, and state 1 leaves the text as it was.
            switch (getLoadState()) {
                case 0: // 加载中...
                    viewHolder.footerText.setText(R.string.cloudalbum_timeline_loadmore);
                    viewHolder.footerText.setVisibility(View.GONE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    break;
                case 1: // 加载出错
                    viewHolder.footerText.setVisibility(View.GONE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    break;
                case 2: // 没有数据了
                    viewHolder.footerText.setText(R.string.cloudalbum_timeline_loaddone);
                    viewHolder.footerText.setVisibility(View.GONE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no footer appears until there is at least one album;
        // otherwise the one extra row is the footer.
        return 0 == albums.size() ? albums.size() : albums.size()+1;
    }



    /**
     * Replaces the list reference and rebinds all rows, the footer included.
     */
    public void setAlbums(List<Album> albums){
        this.albums = albums;
        notifyDataSetChanged();
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder
    {
        TextView titleView;
        ImageView coverView;
        ImageView  remindView;
        TextView countView;

        public AlbumViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        private void bindViews(View root){
            titleView = (TextView) root.findViewById(R.id.tv);
            countView = (TextView) root.findViewById(R.id.tv_num);
            coverView = (ImageView) root.findViewById(R.id.iv_photo);
            remindView=(ImageView) root.findViewById(R.id.im_remind);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView footerText;
        private ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }
        private void bindViews(View itemView){
            footerText = (TextView)itemView.findViewById(R.id.tv_item_timelinefooter);
            progressBar = (ProgressBar)itemView.findViewById(R.id.pb_item_timelinefooter);
        }
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * Stores the state and rebinds only the last row, which is the footer whenever albums is
     * non-empty.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyItemChanged(getItemCount()-1);
    }

    OnAlbumClickListener onItemClickListener;
    public void setOnItemClickListener(OnAlbumClickListener listener){
        onItemClickListener = listener;
    }
    /**
     * recId receives the photo count taken from the count view's tag, as set in onBindViewHolder.
     */
    public interface OnAlbumClickListener{
        void onItemClick(View v, int position, long recId);
    }
}
