/*
 * Shows a picture item as a grid built by hand. populate clears the list and adds rows of three
 * cells, one per picture URL in the value. When the form is editable and the count is under the
 * item's number_limit, a final add cell follows. Every change goes through changeValue: a delete
 * button, a deletion in the image viewer, or pictures picked. changeValue rebuilds the URL list on
 * the item and posts the item as a sticky form-item-change event. The viewer and picker report
 * back through listeners set on FormCacheHelper just before each is launched. The picker is
 * started on the fragment's activity with REQUEST_PICK_PHOTO.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.adapter.holder.helper.FormCacheHelper;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片项：值为图片地址，每行 3 格显示，编辑时图片数少于 number_limit 则在后面加一个“添加”格（选图片），
 * 图片可删；点图片查看（编辑时在查看中也可删）。选图、查看的结果经 FormCacheHelper 的监听回到本项
 */
public class PictureViewHolder extends ViewHolder {

    /**
     * Request code the photo picker is started with.
     */
    public static final int REQUEST_PICK_PHOTO = 105;
    /**
     * Cells per row; row breaks and gaps are computed with z % MAX_WIDTH.
     */
    private static final int MAX_WIDTH = 3;

    private final Fragment mFragment;
    /**
     * Gap in pixels used between rows and between cells in a row.
     */
    private final int mSpace;
    private final TextView mName;
    private final LinearLayout mPictureList;
    private final TextView mPictureTips;

    public PictureViewHolder(View itemView, Fragment fragment) {
        super(itemView);
        mFragment = fragment;
        mSpace = (int) itemView.getResources().getDimension(R.dimen.e_enroll_image_space);
        mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        mPictureList = (LinearLayout) itemView.findViewById(R.id.e_enroll_picture_list);
        mPictureTips = (TextView) itemView.findViewById(R.id.e_enroll_picture_tips);
    }

    /**
     * Works on a copy of the current URLs. It removes every URL equal to one in removed, then
     * appends added. An empty result is stored as null, so an item with no pictures has no value.
     * For example, [a, b, c] with [b] removed becomes [a, c], and removing the last picture stores
     * null. Nothing is redrawn here; the sticky event carries the changed item to its listeners.
     */
    @SuppressWarnings("unchecked")
    private static void changeValue(EnrollFormItem item, List<String> removed, List<String> added) {
        List<String> value = item.getValue() == null ? new ArrayList<String>() : new ArrayList<>((List<String>) item.getValue());
        value.removeAll(removed);
        value.addAll(added);
        item.setValue(value.isEmpty() ? null : value);
        EventBus.postEventSticky(StartActivityUtil.EVENT_FORM_ITEM_CHANGE, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void populate(final EnrollFormItem enrollFormItem, int position) {
        // The value must be a list of URL strings or null.
        final List<String> value = (List<String>) enrollFormItem.getValue();
        // number_limit must be present in extra and numeric, or this line throws; it caps how many
        // pictures the item holds.
        final int numberLimit = ((Number) enrollFormItem.getExtra().get("number_limit")).intValue();
        mName.setText(enrollFormItem.getName());
        String tips = enrollFormItem.getTips();
        // Tips appear only on editable forms that have tip text.
        mPictureTips.setVisibility(!EnrollStringUtil.isEmpty(tips) && !isJustShow() ? View.VISIBLE : View.GONE);
        mPictureTips.setText(tips);
        final int valueSize = value == null ? 0 : value.size();
        // For example, a limit of 5 with 3 pictures gives 4 cells, the last being the add cell. At
        // 5 pictures, or on a read-only form, only the pictures show. A read-only item with no
        // pictures shows no cells.
        int allAmount = valueSize < numberLimit && !isJustShow() ? valueSize + 1 : valueSize;
        // Filled during the loop and read only when a picture is tapped, by which time it holds
        // every picture of the item.
        final List<ImageConfig.Image> images = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        // Cleared first because a recycled holder still holds the cells of its previous bind.
        mPictureList.removeAllViews();
        LinearLayout row = null;
        for (int z = 0; z < allAmount; z++) {
            // A new row starts at cells 0, 3, 6 and so on. Every row but the first gets a top gap
            // of mSpace, so gaps fall only between rows.
            if (z % MAX_WIDTH == 0) {
                row = (LinearLayout) inflater.inflate(R.layout.e_enroll_item_picture_row, mPictureList, false);
                ((LinearLayout.LayoutParams) row.getLayoutParams()).topMargin = z == 0 ? 0 : mSpace;
                mPictureList.addView(row);
            }
            // Copied into a final variable so the click listener can pass the cell's index to the
            // viewer.
            final int startPosition = z;
            View cell = inflater.inflate(R.layout.e_enroll_item_picture, row, false);
            ImageView image = (ImageView) cell.findViewById(R.id.e_enroll_image);
            Button delete = (Button) cell.findViewById(R.id.e_enroll_delete);
            // Hidden by default; only picture cells on an editable form show it again below.
            delete.setVisibility(View.GONE);
            if (z < valueSize) {
                final String url = value.get(z);
                images.add(new ImageConfig.Image(url));
                Glide.with(itemView.getContext()).load(url).centerCrop().crossFade().into(image);
                image.setContentDescription(itemView.getContext().getString(R.string.e_enroll_preview_picture));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set on each tap so that deletions made in the viewer apply to this item.
                        // The deleted URLs are removed and nothing is added.
                        FormCacheHelper.setOnImageDeletedListener(new FormCacheHelper.OnImageDeletedListener() {
                            @Override
                            public void onImageDeleted(List<String> srcUrlList) {
                                changeValue(enrollFormItem, srcUrlList, new ArrayList<String>());
                            }
                        });
                        // Deletion inside the viewer is allowed only when the form is editable.
                        ImageViewerActivity.launch(mFragment.getActivity(), new ImageConfig.Builder().addImages(images)
                                .setCurrentIndex(startPosition + 1).setDeletable(!isJustShow()).build());
                    }
                });
                if (!isJustShow()) {
                    delete.setVisibility(View.VISIBLE);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes every entry equal to this URL, so duplicate pictures go
                            // together.
                            List<String> removed = new ArrayList<>();
                            removed.add(url);
                            changeValue(enrollFormItem, removed, new ArrayList<String>());
                        }
                    });
                }
            } else {
                image.setImageResource(R.drawable.e_enroll_btn_add_selector);
                image.setContentDescription(itemView.getContext().getString(R.string.e_enroll_add_picture));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set just before the picker starts, so the picked URLs are appended to
                        // this item's value.
                        FormCacheHelper.setOnImageAddListener(new FormCacheHelper.OnImageAddListener() {
                            @Override
                            public void onImageAdd(List<String> srcUrlList) {
                                changeValue(enrollFormItem, new ArrayList<String>(), srcUrlList);
                            }
                        });
                        // The picker allows only the free slots: a limit of 5 with 3 pictures
                        // allows 2. Math.max keeps the count from going below 0.
                        PickerConfig pickerConfig = new PickerConfig.Builder().setShowCamera(true).setVideo(false)
                                .setSelectImagesOriginal(false).setMaxCount(Math.max(0, numberLimit - valueSize))
                                .setDoneTextRes(R.string.e_enroll_makesure).build();
                        PhotoPickerActivity.startWithConfig(mFragment.getActivity(), REQUEST_PICK_PHOTO, pickerConfig);
                    }
                });
            }
            ((LinearLayout.LayoutParams) cell.getLayoutParams()).leftMargin = z % MAX_WIDTH == 0 ? 0 : mSpace;
            // The cell's left margin was set just above: a gap of mSpace goes before the second
            // and third cells of each row, not the first.
            row.addView(cell);
        }
    }
}
