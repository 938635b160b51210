/*
 * Backs the picker's RecyclerView: it draws the shared photo list, with an optional camera cell at
 * position 0, and keeps the user's selection as a separate ordered list checked against an overall
 * limit and a video limit from PickerConfig. Checkbox taps go through addPhoto or removePhoto and
 * then run the select-change runnable; photo and camera taps go to listeners set by the activity.
 * The photo list is owned by the caller and read live, so inserts there need a notify call to
 * show.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.event.OnPhotoClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器的网格：可选的拍照格在首位，其后每格一张图片和它的选中框
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PHOTO = 1;

    private final List<Photo> mPhotos;
    /**
     * Selection in the order items were chosen; since Photo equality is by path, a path never
     * appears twice.
     */
    private final List<Photo> mSelected = new ArrayList<Photo>();
    private final int mMaxCount;
    private final int mVideoMaxCount;
    private final boolean mShowCamera;
    private final int mDoneTextRes;
    /**
     * Only stored for callers; the adapter does not use it when drawing.
     */
    private boolean mIsOriginal;
    private OnPhotoClickListener mOnPhotoClickListener;
    private View.OnClickListener mOnCameraClickListener;
    private Runnable mOnSelectChangeListener;

    public PhotoGridAdapter(List<Photo> photos, PickerConfig config) {
        mPhotos = photos;
        mMaxCount = config.getMaxCount();
        mVideoMaxCount = config.getVideoMaxCount();
        mShowCamera = config.isShowCamera();
        mDoneTextRes = config.getDoneTextRes();
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        mOnPhotoClickListener = listener;
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {
        mOnCameraClickListener = listener;
    }

    /** 网格里的选中框改变选择后调用 */
    public void setOnSelectChangeListener(Runnable listener) {
        mOnSelectChangeListener = listener;
    }

    /**
     * Returns the live list, not a copy; changes through it alter the grid.
     */
    public List<Photo> getCurrentPhotos() {
        return mPhotos;
    }

    public List<String> getCurrentPhotoPaths() {
        List<String> paths = new ArrayList<String>();
        for (Photo photo : mPhotos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<String>();
        for (Photo photo : mSelected) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    public int photoSize() {
        return mPhotos.size();
    }

    public boolean showCamera() {
        return mShowCamera;
    }

    public int getmMaxCount() {
        return mMaxCount;
    }

    public boolean isOriginal() {
        return mIsOriginal;
    }

    public void setIsOriginal(boolean isOriginal) {
        mIsOriginal = isOriginal;
    }

    public boolean isContains(Photo photo) {
        return mSelected.contains(photo);
    }

    /**
     * @throws Exception 已经选满时
     */
    public void addPhoto(Photo photo) throws Exception {
        // Re-adding a selected path returns quietly, even when the selection is full.
        if (mSelected.contains(photo)) {
            return;
        }
        // The total limit is checked first, then the video limit; e.g. with max 9 and video max 1,
        // a second video is refused while images can still be added up to 9.
        if (mSelected.size() >= mMaxCount) {
            throw new Exception("over max count " + mMaxCount);
        }
        if (photo.getMediaType() == MediaType.VIDEO && getSelectedVideoCount() >= mVideoMaxCount) {
            throw new Exception("over max video count " + mVideoMaxCount);
        }
        mSelected.add(photo);
    }

    private int getSelectedVideoCount() {
        int count = 0;
        for (Photo photo : mSelected) {
            if (photo.getMediaType() == MediaType.VIDEO) {
                count++;
            }
        }
        return count;
    }

    /**
     * The live selection list; PhotoIncludeVideoResult copies it when built.
     */
    public List<Photo> getSelectedPhotos() {
        return mSelected;
    }

    public void removePhoto(Photo photo) {
        mSelected.remove(photo);
    }

    public boolean isSendEnable() {
        return !mSelected.isEmpty();
    }

    /**
     * @return 完成按钮的文字，如 "完成(2/9)"
     */
    public String getBtnText(Context context) {
        return context.getString(mDoneTextRes) + "(" + mSelected.size() + "/" + mMaxCount + ")";
    }

    @Override
    public int getItemViewType(int position) {
        // With the camera shown every photo sits one position later, so position 0 is the camera
        // and position p shows photo p-1.
        return mShowCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        return mPhotos.size() + (mShowCamera ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CAMERA) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the camera layout.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.picker_item_camera, parent, false)) {
            };
        }
        return new PhotoHolder(inflater.inflate(R.layout.picker_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // A null camera listener leaves the cell without a click handler.
            holder.itemView.setOnClickListener(mOnCameraClickListener);
            return;
        }
        final PhotoHolder photoHolder = (PhotoHolder) holder;
        // E.g. with the camera shown, position 3 maps to mPhotos index 2.
        final Photo photo = mPhotos.get(mShowCamera ? position - 1 : position);
        String uri = ImageDownloader.Scheme.FILE.wrap(photo.getPath());
        // 大图浏览按同样的地址找回这一格的缩略图
        photoHolder.mImage.setTag(uri);
        ImageLoader.getInstance().displayImage(uri, photoHolder.mImage);
        photoHolder.mCheck.setChecked(isContains(photo));
        // Listeners are set on every bind because holders are recycled; each closure captures the
        // photo bound this time.
        photoHolder.mCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when onClick runs, so isChecked is the new
                // state the user asked for.
                if (photoHolder.mCheck.isChecked()) {
                    try {
                        addPhoto(photo);
                    } catch (Exception e) {
                        // On refusal the box is unchecked again and the change listener is not
                        // run, so the button text stays as it was.
                        photoHolder.mCheck.setChecked(false);
                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.picker_over_max_count_tips, mMaxCount),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    removePhoto(photo);
                }
                if (mOnSelectChangeListener != null) {
                    mOnSelectChangeListener.run();
                }
            }
        });
        photoHolder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPhotoClickListener != null) {
                    // The adapter position still counts the camera cell; the flag lets the
                    // listener subtract it.
                    mOnPhotoClickListener.onClick(v, photoHolder.getAdapterPosition(), mShowCamera);
                }
            }
        });
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final CheckBox mCheck;

        PhotoHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.picker_photo_iv);
            mCheck = (CheckBox) itemView.findViewById(R.id.picker_photo_check);
        }
    }
}
