/*
 * Shows the pictures and videos of one conversation as a grid of square thumbnails and opens a
 * swipeable full-screen viewer when one is tapped. onCreate reads the conversation id and start
 * position from the intent, sets up the toolbar and grid, then creates ChatImageListPresenter,
 * which answers through onGetListSuccess or onGetListError. mPicInfos is the list shared by the
 * grid adapter and the viewer. The first result builds the adapter and scrolls to the saved
 * position, and later results only swap the data. getPreviewView lets the viewer find the
 * on-screen thumbnail for a preview URL. onDestroy stops the presenter and the extra downloader.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SystemShareClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.IChatImageListPresenter;
import com.nd.module_im.im.presenter.impl.ChatImageListPresenter;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表
 */
public class ChatImageListActivity extends BaseIMCompatActivity implements 
        Callback, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, IChatImageListPresenter.IView {

    /**
     * Intent keys written by start() and read back in initData().
     */
    public static final String INTENT_KEY_CONVERSATIONID = "key_conversationId";
    public static final String KEY_POSITION = "key_position";
    private String mConversationId;
    /**
     * Grid position to scroll to on the first load; defaults to 0 when the extra is absent.
     */
    private int position;
    /**
     * Starts empty, so a tap before the first result opens the viewer with no items. Later it is
     * replaced by the presenter's list.
     */
    private ArrayList<Info> mPicInfos;

    private ImageListGridAdapter mAdapter;

    private GridView mGridView;
    private IChatImageListPresenter mPresenter;
    private PhotoViewExtraDownloader mPhotoViewExtraDownloader;
    /**
     * Shows a placeholder while loading or for an empty URL and an error drawable on failure.
     * RGB_565 stores 2 bytes per pixel instead of 4, and EXACTLY scales the bitmap to the target
     * size.
     */
    private DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.general_picture_normal)
            .showImageForEmptyUri(R.drawable.general_picture_normal)
            .showImageOnFail(R.drawable.general_picture_error)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.im_chat_activity_image_list);
        // initData must run first, because the presenter below needs mConversationId.
        initData();
        initComponent();
        initEvent();
        // 开始初始化拉取图片
        mPresenter = new ChatImageListPresenter(this, mConversationId);
        // The observer is set up before the first fetch.
        mPresenter.initObserver();
        mPresenter.getPictureList();
    }

    private void initData() {
        mPhotoViewExtraDownloader = new PhotoViewExtraDownloader(this);
        // Null if the caller did not supply the extra; it is passed to the presenter as is.
        mConversationId = getIntent().getStringExtra(INTENT_KEY_CONVERSATIONID);
        position = getIntent().getIntExtra(KEY_POSITION, 0);
        mPicInfos = new ArrayList<>();
    }

    private void initComponent() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.im_chat_image_list_title);
        }
        mGridView = (GridView) findViewById(R.id.chat_imagelist_gridview);
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // The toolbar's up arrow closes the screen.
        if( android.R.id.home == item.getItemId() ) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

    private void initEvent() {
        mGridView.setOnItemClickListener(this);
    }

    public static void start (Context context, String conversationId, int position) {
        Intent intent = new Intent(context, ChatImageListActivity.class);
        intent.putExtra(INTENT_KEY_CONVERSATIONID, conversationId);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    public ImageView getPreviewView (String previewUrl) {
        try {
            if (mGridView.getChildCount() > 0) {
                for (int i = 0; i < mGridView.getChildCount(); i++) {
                    RelativeLayout l = (RelativeLayout) mGridView.getChildAt(i);
                    ImageView child = (ImageView) l.getChildAt(0);
                    if (previewUrl.equals(child.getTag().toString())) {
                        return child;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // PhotoViewPager切换监听
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Caches the cell's thumbnail, GIF badge and video badge, so recycled cells skip findViewById.
     */
    private static final class ViewHolder {
        ImageView show;
        ImageView gifIcon;
        ImageView icon;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped cell's thumbnail is passed to the viewer as its imageView option.
        ImageView imageview = (ImageView) view.findViewById(R.id.iv_img);
        PhotoViewOptions options = null;
        // A long press in the viewer offers open in browser, save, system share and QR detection.
        PluginPictureLongClickListener longClickListener = new PluginPictureLongClickListener.Builder()
                .addLongClickItem(new ViewInBrowseClickItem())
                .addLongClickItem(new SaveClickItem())
                .addLongClickItem(new SystemShareClickItem())
                .addLongClickItem(new QRDetectClickItem())
                .build();
        options = new PhotoViewOptions.Builder()
                .callback(this)
                .imageView(imageview)
                .defaultPosition(position)
                .addOnPageChangeListener(this)
                .onPictureLongClick(longClickListener)
                .extraDownloader(mPhotoViewExtraDownloader)
                .build();
        PhotoViewPagerManager.startView(this, mPicInfos, options);
    }

    final class ImageListGridAdapter extends BaseAdapter {

        /**
         * Side of each square thumbnail in pixels.
         */
        private final int mImageSize;
        private List<Info> mImageList;

        public void setImageList(List<Info> imageList) {
            mImageList = imageList;
        }


        public ImageListGridAdapter() {
            final DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            final int screenWidth = dm.widthPixels;
            final int padding = getResources().getDimensionPixelSize( R.dimen.im_chat_chatlist_padding_all);
            // For example, a 1080 px wide screen with 40 px padding gives (1080 - 40) / 4 = 260 px
            // per side. Integer division drops any remainder.
            mImageSize = (screenWidth - padding) / 4;

        }

        @Override
        public int getCount() {
            // Before setImageList is called the grid shows nothing.
            return mImageList == null ? 0 : mImageList.size();
        }

        @Override
        public Info getItem(int position) {
            return mImageList == null ? null : mImageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(ChatImageListActivity.this).inflate(R.layout.im_chat_item_image_list, parent, false);
                vh.icon = (ImageView) convertView.findViewById(R.id.iv_video_icon);
                vh.show = (ImageView) convertView.findViewById(R.id.iv_img);
                vh.gifIcon = (ImageView) convertView.findViewById(R.id.iv_gif_icon);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // The size is set on every bind, so new and recycled cells stay the same square.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.show.getLayoutParams();
            params.width = mImageSize;
            params.height = mImageSize;
            vh.show.setLayoutParams(params);


            Info picInfo = getItem(position);
            if (picInfo != null) {
                String pUrl = picInfo.getPreviewUrl();
                // The badge shows when the preview URL ends in "gif", for example ".../a.gif" or
                // "...&ext=gif". An empty or null URL hides it.
                if (!TextUtils.isEmpty(pUrl)
                        && (pUrl.endsWith("&ext=gif") || pUrl
                        .endsWith("gif")))
                    vh.gifIcon.setVisibility(View.VISIBLE);
                else
                    vh.gifIcon.setVisibility(View.GONE);
                // VideoInfo items get the video badge; plain Info items hide it.
                if (picInfo instanceof VideoInfo) {
                    vh.icon.setVisibility(View.VISIBLE);
                } else {
                    vh.icon.setVisibility(View.GONE);
                }

                // The tag holds the URL the thumbnail last loaded. A recycled cell with the same
                // URL is not reloaded, for example on a notifyDataSetChanged with unchanged data.
                // The same tag is what getPreviewView matches on.
                Object tag = vh.show.getTag();
                if (tag == null || !tag.equals(picInfo.getPreviewUrl())) {
                    ChatImageLoader.getInstance()
                            .displayImage(picInfo.getPreviewUrl(), vh.show, mDisplayImageOptions);
                    vh.show.setTag(picInfo.getPreviewUrl());
                }
            }
            // A null item leaves the recycled cell's old badges and image as they were.
            return convertView;
        }

    }

    @Override
    public void onGetListSuccess(ArrayList<Info> picInfos) {
        // Keeps the viewer in step with the grid, since both read this list.
        mPicInfos = picInfos;
        if (mAdapter == null) {
            mAdapter = new ImageListGridAdapter();
            mAdapter.setImageList(picInfos);
            mGridView.setAdapter(mAdapter);
            // Scrolling to the requested position happens only on the first result, so later
            // refreshes keep the user's scroll place.
            mGridView.smoothScrollToPosition(position);
        } else {
            mAdapter.setImageList(picInfos);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetListError(Throwable e) {
        // Any load failure shows the same generic toast, and the grid keeps whatever it showed
        // before.
        ToastUtils.display(this, R.string.im_chat_failed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is always set in onCreate, so it is non-null here.
        mPresenter.quit();
        mPhotoViewExtraDownloader.onDestory();
    }

}
