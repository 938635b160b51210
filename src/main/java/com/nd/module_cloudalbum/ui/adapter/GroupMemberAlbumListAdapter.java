/*
 * Binds a list of albums to RecyclerView rows, each showing a title, a cover image, the owner's
 * avatar and the owner's name. The last position gets the footer view type; its row comes from the
 * same layout but has a bottom margin. Titles come from string resources for categories 1 and 3,
 * and otherwise from the album title cut to fit half the screen width. The owner name is fetched
 * through one Observable per bind. Each holder keeps its current Subscriber, so a rebind cancels
 * the previous lookup before it starts a new one.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.DisplayUtils;
import com.nd.module_cloudalbum.ui.util.ImageLoader2;
import com.nd.module_cloudalbum.ui.util.ImageUtils2;
import com.nd.module_cloudalbum.ui.util.RxUtils;
import com.nd.smartcan.content.CsManager;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class GroupMemberAlbumListAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType; every row except the last is TYPE_ITME.
     */
    private static final int TYPE_ITME = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context;
    private List<Album> albums;

    public interface OnAlbumItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Checked at bind time to decide whether a row gets a click handler, then read again inside
     * that handler at click time.
     */
    OnAlbumItemClickListener itemClickListener;

    public GroupMemberAlbumListAdapter(Context context, List albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root gets no layout params from the XML; the
        // footer branch sets its own.
        View itemView = View.inflate(context, R.layout.cloudalbum_item_group_member_albumlist, null);
        AlbumViewHolder holder = new AlbumViewHolder(itemView);
        if (viewType == TYPE_FOOTER) {
            // The 65dp bottom margin leaves space
            // below the last album. RecyclerView pools holders by view type, so this margin stays
            // with footer holders only.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(parent.getContext(), 65f));
            itemView.setLayoutParams(layoutParams);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both view types use AlbumViewHolder, so this cast holds for every row; the footer
        // differs only in the margin set at creation.
        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        int viewType = getItemViewType(position);
        if (viewType != TYPE_ITME && viewType != TYPE_FOOTER) {
            return;
        }
        // The footer row is a real album too, bound from the same list entry as any other row.
        final Album album = albums.get(position);
        if (album != null) {
            // Category 1 and 3 albums show a fixed localized title instead of their own.
            if(album.getCategory() == 1){
                holder.albumTitleView.setText(R.string.cloudalbum_default_album);
            } else if(album.getCategory() == 3){
                holder.albumTitleView.setText(R.string.cloudalbum_portrait_my_portrait);
            } else {
                //处理标题显示
                int layoutWidth = DisplayUtils.getScreenWidth(context) / 2 - context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_main_album_name_item_decoration) * 2 -  context.getResources().getDimensionPixelSize(R.dimen.cloudalbum_staggered_grid_spacing_item_decoration);
                // The width is half the screen minus two name decorations and one grid spacing.
                // For example, a 1080 px screen with 12 px decorations and 8 px spacing gives 540
                // - 24 - 8 = 508 px, and the title is cut at the end with an ellipsis to fit.
                CharSequence text = TextUtils.ellipsize(album.getTitle(), holder.albumTitleView.getPaint(), layoutWidth,  TextUtils.TruncateAt.END);
                ImageUtils2.setText(holder.albumTitleView, (String) text);
            }

            //封面图片，图片为空设置默认图片
            if(album.getCategory() == 3){
                // Portrait albums fall back to a placeholder drawable when the cover has no
                // source.
                if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
                    String url = ImageUtils2.getImageUrl(album.getImage().getSrc(), ImageUtils2.DEFAULT_IMAGE_SIZE);
                    ImageLoader2.displayImage(holder.photoView, url);
                    } else {
                    holder.photoView.setImageResource(R.drawable.cloudalbum_portrait_mine_picture_default);
                }
            } else{
                if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
                    String url = ImageUtils2.getImageUrl(album.getImage().getSrc(), ImageUtils2.DEFAULT_IMAGE_SIZE);
                    ImageLoader2.displayImage(holder.photoView, url);
                } else {
                    // Clearing the drawable keeps a recycled row from showing the previous album's
                    // cover.
                    holder.photoView.setImageDrawable(null);
                }
            }

            //相册所有者头像
            long userId = Long.parseLong(album.getUserId());
            // The avatar and the name are both keyed by the owner id parsed from its decimal
            // string.
            ContentServiceAvatarManager.displayAvatar(userId, holder.avatarView, true, CsManager.CS_FILE_SIZE.SIZE_320);


            bindOwner(userId, holder);

        }
        if (itemClickListener != null) {
            // The handler captures this bind's position, so it reports where the row was when it
            // was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    itemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    /**
     * Shows the numeric id at once and replaces it with the name when the lookup emits. Cancelling
     * the holder's previous Subscriber first stops a name for a user shown earlier in this
     * recycled row from overwriting the current one.
     */
    private void bindOwner(long userId, AlbumViewHolder holder) {
        // 先取消上一个Subscriber，不再监听
        if (holder.subscriber != null) {
            holder.subscriber.unsubscribe();
            holder.subscriber = null;
        }
        // The tag records which user the row currently shows.
        holder.ownerNameView.setTag(userId);
        holder.ownerNameView.setText(String.valueOf(userId));
        holder.subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error the id text set above stays in place.
                e.printStackTrace();
            }

            @Override
            public void onNext(String s) {
               // The holder is captured directly; only the unsubscribe in a later bind keeps this
               // from writing a stale name.
               holder.ownerNameView.setText(s);
            }
        };

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Runs when subscribed, on the schedulers RxUtils.applySchedulers applies, and
                // emits one name and then completes.
                String name = ClassmatesContactsHelper.getUserName(userId);
                subscriber.onNext(name);
                subscriber.onCompleted();
            }
        })
                .compose(RxUtils.<String>applySchedulers())
                .subscribe(holder.subscriber);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position except the last is a plain item. For example, with three albums positions
        // 0 and 1 are TYPE_ITME and 2 is TYPE_FOOTER.
        if (getItemCount() != 0 && position < albums.size() - 1) {
            return TYPE_ITME;
        }
        return TYPE_FOOTER;
    }

    /**
     * Looks up the row's views once at creation so binds don't search the view tree again.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {

        TextView ownerNameView;
        TextView albumTitleView;
        ImageView avatarView;
        ImageView photoView;
        LinearLayout operateLayout;
        TextView deleteButton;
        TextView renameButton;
        /**
         * The owner-name lookup currently tied to this row, or null; bindOwner replaces it on
         * every bind.
         */
        Subscriber subscriber;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            if(itemView != null) {
                ownerNameView = (TextView) itemView.findViewById(R.id.tv_owner_name);
                albumTitleView = (TextView) itemView.findViewById(R.id.tv_album_title);
                avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
                photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
                operateLayout = (LinearLayout) itemView.findViewById(R.id.rl_operate_album);
                deleteButton = (TextView) itemView.findViewById(R.id.tv_delete_album);
                renameButton = (TextView) itemView.findViewById(R.id.tv_rename_album);
            }
        }
    }

    /**
     * Rows bound while the listener was null get no click handler until they are bound again.
     */
    public void setItemClickListener(OnAlbumItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
