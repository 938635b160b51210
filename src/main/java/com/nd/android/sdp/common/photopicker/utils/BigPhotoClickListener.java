/*
 * Shows a full-screen pager over the photo picker grid when a cell is clicked, and lays its own
 * title bar and bottom bar over the pager so the user can select photos, toggle original size and
 * send. onClick turns the adapter's current photo paths into file-scheme PicInfo entries, starts
 * the pager fragment and registers this object as its long-click, view-created, page-change and
 * finish listener. onViewCreated inflates the bars and binds the current photo, and each page
 * selection rebinds the checkboxes and scrolls the grid. Checkbox clicks add or remove photos in
 * the shared PhotoGridAdapter, which holds all selection state, and notify the
 * ChooseImageCallBack. onFinish drops the fragment reference and fades the bars out.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.adapter.PhotoGridAdapter;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.event.OnPhotoClickListener;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BigPhotoClickListener implements ViewPager.OnPageChangeListener ,OnPhotoClickListener ,OnFinishListener,OnPictureLongClickListener,OnViewCreatedListener,com.nd.android.sdp.common.photoviewpager.Callback{
    protected PhotoGridAdapter mAdapter;
    private TextView mImageSizeTv;
    private CheckBox mBigImageCheck;
    private CheckBox mOriginalAll;
    private TextView mTitleCountIv;
    private RelativeLayout mBottomView;
    private Button mBottomSend;
    private RelativeLayout mTitleView;
    protected RecyclerView mRecyclerView;
    private CheckBox mOriginalCheck;
    /**
     * Defaults to true. When false, the original-size checkbox is hidden, and the size label stays
     * hidden whatever the adapter's own original flag says.
     */
    private boolean mIsOriginal = true;
    private Context mContext;
    private PhotoViewPagerFragment mPhotoViewPagerFragment;
    private ChooseImageCallBack mCallBack;
    /**
     * onViewCreated reads isOriginal() to decide the checkbox's visibility, so this must be called
     * before the pager's view is created for the flag to show there.
     */
    public void setCallBack(ChooseImageCallBack callBack, boolean isOriginal){
        this.mIsOriginal=isOriginal;
        this.mCallBack = callBack;
    }

    public BigPhotoClickListener(Context context,PhotoGridAdapter adapter,RecyclerView recyclerView,CheckBox originalAll){
        mContext = context;
        mAdapter = adapter;
        mRecyclerView = recyclerView;
        mOriginalAll = originalAll;
    }

    @Override
    public void onClick(View view , int position ,boolean showCamera) {
        // With a camera cell first in the grid, grid positions run one ahead of photo indexes:
        // clicking grid position 3 opens photo index 2.
        if(showCamera)
        {
            position--;
        }
        ArrayList<String> photoUriPaths =getPhotoUrlList();
        ArrayList<PicInfo> picInfos = new ArrayList<PicInfo>();
        for (String s: photoUriPaths){
            picInfos.add(new PicInfo(s,s,null,0));
        }
        // A non-null view must be an ImageView and the context a FragmentActivity, or the casts
        // fail. A null view starts the pager without a source image.
        if (view != null) {
            mPhotoViewPagerFragment = PhotoViewPagerManager.start((FragmentActivity) mContext, (ImageView) view, picInfos, position, this);
        }else{
            mPhotoViewPagerFragment = PhotoViewPagerManager.start((FragmentActivity) mContext, null, picInfos, position, this);
        }
        mPhotoViewPagerFragment.setOnPictureLongClickListener(this);
        mPhotoViewPagerFragment.setOnViewCreatedListener(this);
        mPhotoViewPagerFragment.addOnPageChangeListener(this);
        mPhotoViewPagerFragment.setOnFinishListener(this);
    }

    private void findTitleView(RelativeLayout titleView) {
        ImageView backIv = (ImageView) titleView.findViewById(R.id.back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reference is null once onFinish has run, so a late click on back does
                // nothing.
                if(mPhotoViewPagerFragment != null){
                    mPhotoViewPagerFragment.exit();
                }
            }
        });
        mBottomSend = (Button) titleView.findViewById(R.id.bottom_send);
        mTitleCountIv = (TextView) titleView.findViewById(R.id.photo_count);
        // Runs only once mBottomSend is assigned. Before this, setBottomSendBtnState returns
        // without effect.
        setBottomSendBtnState();
        mBottomSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if( mCallBack != null){
                    mCallBack.sendData();
                }
            }
        });
    }

    /**
     * The list keeps the adapter's order, so a pager index is also an index into
     * getCurrentPhotos(). getCurrentPhoto depends on this.
     */
    protected ArrayList<String>  getPhotoUrlList(){
        List<String> photos = mAdapter.getCurrentPhotoPaths();
        ArrayList<String> photoUriPaths = new ArrayList<String>();
        for (String s : photos) {
            photoUriPaths.add(ImageDownloader.Scheme.FILE.wrap(s));
        }
        return photoUriPaths;
    }

    /**
     * The title and bottom bars exist only after onViewCreated, hence the null check. The count is
     * 1-based: on page 0 of 5 the title is formatted with 1 and 5.
     */
    private void setBottomSendBtnState() {
        if (mBottomSend != null) {
            mBottomSend.setEnabled(mAdapter.isSendEnable());
            mBottomSend.setText(mAdapter.getBtnText(mContext));
            mTitleCountIv.setText(mContext.getString(R.string.picker_image_index, getShowCurrentPosition(), getPhotoSize()));
        }
    }

    protected int getPhotoSize(){
        return mAdapter.photoSize();
    }

    protected int getShowCurrentPosition(){
        // Needs a live fragment. It throws if called after onFinish has cleared the reference.
        return mPhotoViewPagerFragment.getCurrentPosition()+1;
    }

    /**
     * A null photo is an error. Missing checkboxes just mean the bottom bar is not inflated yet.
     * The click listeners are replaced on every call so they always act on the photo now shown.
     */
    private void setValues(Photo photo) {
        if(photo == null){
            throw new RuntimeException("Photo is null");
        }
        if(mOriginalCheck == null || mBigImageCheck == null ){
            return;
        }
        setOriginalSizeTv(photo);
        mOriginalCheck.setChecked(mAdapter.isOriginal());
        if (mAdapter.isContains(photo)) {
            mBigImageCheck.setChecked(true);
        } else {
            mBigImageCheck.setChecked(false);
        }
        mOriginalCheck.setOnClickListener(new OriginalCheckListener(photo));
        mBigImageCheck.setOnClickListener(new ImageCheckListener(photo));
    }

    protected boolean isOriginal(){
        return mIsOriginal;
    }
    protected Photo getCurrentPhoto(int pos){
        return mAdapter.getCurrentPhotos().get(pos);
    }

    /**
     * The checkbox is set first so it matches the click. If the adapter rejects the add, the box
     * is unchecked, the max-count toast shows and a bare Exception is rethrown. Callers then skip
     * the grid refresh, button update and change callback.
     */
    private void addPhotoWhenChecked(boolean isChecked,Photo photo) throws Exception {
        mBigImageCheck.setChecked(isChecked);
        if (isChecked) {
            try {
                mAdapter.addPhoto(photo);
            } catch (Exception e) {
                mBigImageCheck.setChecked(false);
                Toast.makeText(mContext, mContext.getString(R.string.picker_over_max_count_tips, mAdapter.getmMaxCount()), Toast.LENGTH_LONG).show();
                throw new Exception();
            }
        } else {
            mAdapter.removePhoto(photo);
        }

        mAdapter.notifyDataSetChanged();
        setBottomSendBtnState();
        if( mCallBack != null){
            mCallBack.change();
        }
    }

    /**
     * Pushes the original flag to the adapter and to the grid's original-all checkbox. Checking
     * original also selects the current photo if it is not already selected.
     */
    public final class OriginalCheckListener implements View.OnClickListener {

        private Photo photo;

        public OriginalCheckListener(Photo photo){
            this.photo = photo;
        }
        @Override
        public void onClick(View v) {
            CheckBox buttonView = (CheckBox)v;
            mAdapter.setIsOriginal(buttonView.isChecked());
            if (mOriginalAll != null) {
                mOriginalAll.setChecked(buttonView.isChecked());
            }
            if(photo != null){
             	setOriginalSizeTv(photo);
                try {
                    if (buttonView.isChecked() && !mAdapter.isContains(photo)) {
                        addPhotoWhenChecked(true ,photo);
                    }

                } catch (Exception e) {

                }
             }
        }

    }

    /**
     * Passes the checkbox's new state straight to addPhotoWhenChecked. A rejected add is only
     * printed.
     */
    final class ImageCheckListener implements View.OnClickListener {

        private Photo photo;

        public ImageCheckListener(Photo photo){
            this.photo  = photo;
        }

        @Override
        public void onClick(View v) {
            CheckBox c = (CheckBox)v;
            try {
                addPhotoWhenChecked(c.isChecked() ,photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The position is a photo index. The grid scroll adds one when the camera cell is present,
     * e.g. photo 4 scrolls to grid position 5. A false isScoll skips the scroll.
     */
    public void pageSelected(int position, boolean isScoll) {
        Photo photo = getCurrentPhoto(position);
        setValues(photo);
        setBottomSendBtnState();
        if (isScoll) {
            if(mAdapter.showCamera()){
                mRecyclerView.smoothScrollToPosition(position+1);
            }else {
                mRecyclerView.smoothScrollToPosition(position);
            }
        }
   }

    private void setOriginalSizeTv(Photo photo) {
        // The size is shown only when both the adapter and this listener allow original size.
        if (mAdapter.isOriginal() && isOriginal()) {
            mImageSizeTv.setVisibility(View.VISIBLE);
            mImageSizeTv.setText(String.format("(%s)", getOriginalImageSize(photo)));
        } else {
            mImageSizeTv.setVisibility(View.GONE);
        }
    }

    private String getOriginalImageSize(Photo photo) {
        // Stays empty when the file is missing, so the label then reads "()".
        String size = "";
        File mPath = new File(photo.getPath());
        if (mPath.exists()) {
            size = Formatter.formatFileSize(mContext, mPath.length());
        }
        return size;
    }

    @Override
    public ImageView getPreviewView(String url) {
        // Looks up the grid child tagged with the URL. It returns null when no such view is found
        // or the tagged view is not an ImageView.
        View v = mRecyclerView.findViewWithTag(url);
        if (v != null && v instanceof ImageView) {
            v = (ImageView) v;
        } else {
            v = null;
        }
        return (ImageView) v;
    }

    @Override
    public boolean onLongClick(View view, String url, Bitmap bitmap) {
        // Returns false in every case. Long clicks get no handling here.
        return false;
    }

    @Override
    public void onViewCreated(View view) {
        // The pager's root view must be a RelativeLayout. The title bar is added before the bottom
        // bar, and the bottom bar spans the full width at the bottom right.
        RelativeLayout v = (RelativeLayout) view;
        mTitleView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.picker_override_title, v, false);
        v.addView(mTitleView);
        findTitleView(mTitleView);
        RelativeLayout.LayoutParams bottomViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mBottomView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.picker_override_bottom_view, v, false);
        v.addView(mBottomView,bottomViewParams);
        mOriginalCheck = (CheckBox) mBottomView.findViewById(R.id.bottom_original);
        // Reads the flag from setCallBack, so that call must come before this point to take
        // effect.
        if(isOriginal()){
            mOriginalCheck.setVisibility(View.VISIBLE);
        }else {
            mOriginalCheck.setVisibility(View.GONE);
        }
        mBigImageCheck = (CheckBox) mBottomView.findViewById(R.id.done_iv);
        mImageSizeTv = (TextView) mBottomView.findViewById(R.id.bottom_size_tv);
        // The first page gets no onPageSelected here, so the current photo is bound directly.
        Photo photo = getCurrentPhoto(mPhotoViewPagerFragment.getCurrentPosition());
        setValues(photo);
    }


    @Override
    public void onPageScrolled(int i, float v, int i2) {}

    @Override
    public void onPageSelected(int i) {
        // Page changes from the pager always scroll the grid to keep the matching cell in view.
        pageSelected(i, true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {}

    @Override
    public void onFinish() {
        // Cleared first so back clicks and findTitleView's send-state update no longer reach the
        // closed fragment.
        mPhotoViewPagerFragment = null;
        // One animation object fades both bars. setFillAfter keeps them fully transparent once the
        // 500 ms run ends.
        AlphaAnimation alphaAnimationOut = new AlphaAnimation(1f, 0);
        alphaAnimationOut.setDuration(500);
        alphaAnimationOut.setFillAfter(true);
        mTitleView.startAnimation(alphaAnimationOut);
        mBottomView.startAnimation(alphaAnimationOut);
    }

}
