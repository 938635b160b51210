/*
 * Shows Catalog entries, each with a title and a cover image, using one row layout for every
 * position. onBindViewHolder picks the cover source in order: a synced local thumbnail, then the
 * synced local full image, then a remote thumbnail URL. The chosen source is handed to
 * ImageLoader2 with its default image. setCatalogs swaps the whole list and refreshes every row,
 * and a click reports the row position to the optional listener.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.sync.util.SyncFileUtils;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.ImageUtils2;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class BusinessAlbumDisplayAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Catalog> catalogs;
    private AlbumOwner owner;

    public BusinessAlbumDisplayAdapter(Context context, List<Catalog> albums,AlbumOwner owner){
        this.context = context;
        this.catalogs = albums;
        this.owner = owner;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_business, parent, false);
        return new CatalogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CatalogViewHolder viewHolder = (CatalogViewHolder) holder;
        Catalog catalog = catalogs.get(position);
        // A null catalog skips the title and cover, leaving what the recycled holder showed
        // before.
        if(catalog!=null){
            viewHolder.titleView.setText(catalog.getTitle());
            String url = null;
            if(catalog.getImage()!=null){
                // Local files are wrapped with Universal Image Loader's file scheme, so the loader
                // reads them from disk instead of downloading.
                if(SyncFileUtils.exists(catalog.getImage().getSyncThumbLocalPath())) {
                    url = ImageDownloader.Scheme.FILE.wrap(catalog.getImage().getSyncThumbLocalPath());
                }else if(SyncFileUtils.exists(catalog.getImage().getSyncLocalPath())){
                    url = ImageDownloader.Scheme.FILE.wrap(catalog.getImage().getSyncLocalPath());
                }else {
                    // Falls back to a URL built from the server src at ImageUtils2.thumbSize.
                    url = ImageUtils2.getImageUrl(catalog.getImage().getSrc(), ImageUtils2.thumbSize);
                }
            }

            // Called even when the catalog has no image; url is then null and the loader's default
            // handling applies.
            ImageLoader2.displayImageWithDefault(viewHolder.coverView, url);
        }

        if(onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is also the index into catalogs, since
                    // this adapter has no header.
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return catalogs==null ? 0 : catalogs.size();
    }

    public void setCatalogs(List<Catalog> catalogs){
        this.catalogs = catalogs;
        // Every row is refreshed because no comparison of the old and new lists is made.
        notifyDataSetChanged();
    }


    class CatalogViewHolder extends RecyclerView.ViewHolder
    {
        TextView titleView;
        ImageView coverView;
        LinearLayout operateLayout;
        TextView deleteView;
        TextView renameView;
        TextView pilotLogoView;

        public CatalogViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        private void bindViews(View root){
            titleView = (TextView) root.findViewById(R.id.tv);
            coverView = (ImageView) root.findViewById(R.id.iv_photo);
            operateLayout = (LinearLayout) root.findViewById(R.id.rl_operate_album);
            deleteView = (TextView) root.findViewById(R.id.tv_delete_album);
            renameView = (TextView) root.findViewById(R.id.tv_rename_album);
            pilotLogoView = (TextView) root.findViewById(R.id.tv_pilot_recommendation_logo);
        }
    }

    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }

    /**
     * The cast requires the list given to the constructor or setCatalogs to be an ArrayList or
     * null; the same list object is returned.
     */
    public ArrayList<Catalog> getCatalogs(){
        return (ArrayList<Catalog>) catalogs;
    }
}
