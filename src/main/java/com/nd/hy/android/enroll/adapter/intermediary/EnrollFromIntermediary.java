/*
 * Adapts a list of enrollment form items to a RecyclerView by supplying view holders, item types
 * and binding to a header/footer adapter through its intermediary interface. getItemViewType maps
 * each item's input-type string to one of twelve integer view types. getViewHolder inflates the
 * matching holder with a newer or older layout, chosen by the theme's font setting, and
 * populateViewHolder passes the item, its position, whether it is last and the read-only flag to
 * the holder's basePopulate. The item list and the read-only flag are shared by all holders and
 * are set from outside through setItems and setJustShow. The inner holder classes bind individual
 * field kinds and write edits back into the EnrollFormItem; picture and date changes also post a
 * sticky "event_form_item_change" event. Image picker and viewer results come back through
 * onImageAdd and onImageDeleted, which fire a listener held by FormCacheHelper once and then clear
 * it.
 */
package com.nd.hy.android.enroll.adapter.intermediary;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.adapter.holder.LocationViewHolder;
import com.nd.hy.android.enroll.adapter.holder.MobileViewHolder;
import com.nd.hy.android.enroll.adapter.holder.helper.FormCacheHelper;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.hy.android.enroll.dialogfragment.EnrollDateDialogFragment;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.PhoneCode;
import com.nd.hy.android.enroll.model.SettingFile;
import com.nd.hy.android.enroll.utils.ContextUtil;
import com.nd.hy.android.enroll.utils.EnrollDialogUtil;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.FontSetUtil;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.hy.android.enroll.utils.TimeUtil;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The generic type is the holder package's ViewHolder, so getViewHolder and populateViewHolder
 * work with that class, not with the abstract inner ViewHolder declared further down.
 */
public class EnrollFromIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<com.nd.hy.android.enroll.adapter.holder.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    /**
     * Items in display order, where the RecyclerView position equals the index here; setItems
     * replaces the whole list and may set it to null, which getItemCount treats as empty.
     */
    private List<EnrollFormItem> mEnrollFormItems;
    /**
     * Taken from the fragment at construction; getActivity casts it to Activity and the date
     * dialog casts it to FragmentActivity, so the fragment must be hosted by a FragmentActivity.
     */
    private Context mContext;
    private Fragment mFragment;
    /**
     * Read-only display mode: when true, holders hide tips, disable or swap out inputs, drop the
     * picture add tile and delete buttons, and the mobile type does not turn on the code
     * requirement.
     */
    private boolean isJustShow;
    /**
     * Assigned the tapped picture item's delete callback on each picture tap, so it always refers
     * to the item tapped most recently.
     */
    private OnImageDeletedListener mOnImageDeletedListener;
    /**
     * Assigned the item's add callback each time an add tile is tapped, replacing whatever an
     * earlier tap stored.
     */
    private OnImageAddListener mOnImageAddListener;

    /**
     * View-type ids returned by getItemViewType and switched on in getViewHolder; 0 is left for
     * unrecognized input types, which get the empty holder.
     */
    public static final int INPUT_TEXT = 1;
    public static final int INPUT_TEXT_AREA = 2;
    public static final int INPUT_TEXT_NUMBER = 3;
    public static final int INPUT_TEXT_DATE = 4;
    public static final int INPUT_TEXT_E_MAIL = 5;
    public static final int INPUT_TEXT_RADIO = 6;
    public static final int INPUT_TEXT_CHECKBOX = 7;
    public static final int INPUT_TEXT_SELECT = 8;
    public static final int INPUT_TEXT_PICTURE = 9;
    public static final int INPUT_TEXT_ATTACHMENT = 10;
    public static final int INPUT_TEXT_LOCATION = 11;
    public static final int INPUT_TEXT_MOBILE = 12;

    /**
     * Receives the URLs removed in the image viewer, so the owning item can drop them from its
     * value.
     */
    interface OnImageDeletedListener {
        void onImageDeleted(List<String> srcUrlList);
    }

    /**
     * Receives the paths chosen in the photo picker, so the owning item can append them to its
     * value.
     */
    interface OnImageAddListener {
        void onImageAdd(List<String> srcUrlList);
    }

    /**
     * The fragment must already be attached: its context is read once here and feeds the inflater
     * and every later cast, so a null context would fail at once.
     */
    public EnrollFromIntermediary(Fragment fragment) {
        this.mFragment = fragment;
        this.mContext = this.mFragment.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mEnrollFormItems = new ArrayList<>();
    }

    /**
     * Builds the holder for a view-type id; each branch uses the same holder class and only
     * switches between the new layout and the *_old layout.
     */
    @Override
    public com.nd.hy.android.enroll.adapter.holder.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        com.nd.hy.android.enroll.adapter.holder.ViewHolder viewHolder;
        // The font flag is read only when the context resolves to an activity; otherwise it stays
        // false and every type uses its *_old layout.
        Activity activity = ContextUtil.getActivity(mContext);
        boolean isEnableFont = false;
        if (activity != null) {
            isEnableFont = FontSetUtil.isEnable(mContext.getTheme());
        }
        switch (viewType) {
            case INPUT_TEXT:
                if (isEnableFont) {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.TextViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_text, parent, false));
                } else {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.TextViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_old, parent, false));
                }
                break;
            case INPUT_TEXT_AREA:
                if (isEnableFont) {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.TextAreaViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_area, parent, false));
                } else {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.TextAreaViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_area_old, parent, false));
                }
                break;
            case INPUT_TEXT_NUMBER:
                if (isEnableFont) {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.TextNumViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_num, parent, false));
                } else {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.TextNumViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_num_old, parent, false));
                }
                break;
            // The date holder is the only one that also receives the context in its constructor.
            case INPUT_TEXT_DATE:
                if (isEnableFont) {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.TextDateViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_date, parent, false)
                            , mContext);
                } else {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.TextDateViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_date_old, parent, false)
                            , mContext);
                }
                break;
            case INPUT_TEXT_E_MAIL:
                if (isEnableFont) {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.TextEMailViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_mail, parent, false));
                } else {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.TextEMailViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_mail_old, parent, false));
                }
                break;
            case INPUT_TEXT_RADIO:
                if (isEnableFont) {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.RadioViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_radio, parent, false));
                } else {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.RadioViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_radio_old, parent, false));
                }
                break;
            case INPUT_TEXT_CHECKBOX:
                if (isEnableFont) {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.CheckBoxViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_check_box, parent, false));
                } else {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.CheckBoxViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_check_box_old, parent, false));
                }
                break;
            // Select fields reuse the radio holder and the radio layouts, so select and radio
            // items render the same way.
            case INPUT_TEXT_SELECT:
                if (isEnableFont) {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.RadioViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_radio, parent, false));
                } else {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.RadioViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_radio_old, parent, false));
                }
                break;
            // The picture holder also receives the fragment, unlike the other holders, which get
            // only the inflated view.
            case INPUT_TEXT_PICTURE:
                if (isEnableFont) {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.PictureViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_picture, parent, false)
                            , mFragment);
                } else {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.PictureViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_picture_old, parent, false)
                            , mFragment);
                }
                break;
            case INPUT_TEXT_ATTACHMENT:
                if (isEnableFont) {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.AttachmentViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_attachment, parent, false));
                } else {
                    viewHolder = new com.nd.hy.android.enroll.adapter.holder.AttachmentViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_attachment_old, parent, false));
                }
                break;
            case INPUT_TEXT_LOCATION:
                if (isEnableFont) {
                    viewHolder = new LocationViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_location, parent, false));
                } else {
                    viewHolder = new LocationViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_location_old, parent, false));
                }
                break;
            case INPUT_TEXT_MOBILE:
                if (isEnableFont) {
                    viewHolder = new MobileViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_by_code, parent, false));
                } else {
                    viewHolder = new MobileViewHolder(
                            mLayoutInflater.inflate(R.layout.e_enroll_item_input_text_by_code_old, parent, false));
                }
                break;
            // Type 0, returned for any unrecognized input type, lands here and gets the empty
            // holder.
            default:
                viewHolder = new com.nd.hy.android.enroll.adapter.holder.EmptyViewHolder(
                        mLayoutInflater.inflate(R.layout.e_enroll_item_empty, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void populateViewHolder(com.nd.hy.android.enroll.adapter.holder.ViewHolder holder, int position) {
        EnrollFormItem enrollFormItem = getItem(position);
        // The third argument is true only for the final index; for example, with 5 items only
        // position 4 passes true.
        holder.basePopulate(enrollFormItem, position, position == mEnrollFormItems.size() - 1, isJustShow);
    }

    /**
     * The input-type string must not be null, because a switch on a null String throws
     * NullPointerException; any string not listed returns 0.
     */
    @Override
    public int getItemViewType(int position) {
        EnrollFormItem enrollFormItem = getItem(position);
        String inputType = enrollFormItem.getInputType();
        // Starting at 0 lets unknown types fall through to the empty holder in getViewHolder.
        int type = 0;
        switch (inputType) {
            case "text":
                type = INPUT_TEXT;
                break;
            case "textarea":
                type = INPUT_TEXT_AREA;
                break;
            case "number":
                type = INPUT_TEXT_NUMBER;
                break;
            case "date":
                type = INPUT_TEXT_DATE;
                break;
            case "e-mail":
                type = INPUT_TEXT_E_MAIL;
                break;
            case "radio":
                type = INPUT_TEXT_RADIO;
                break;
            case "checkbox":
                type = INPUT_TEXT_CHECKBOX;
                break;
            case "select":
                type = INPUT_TEXT_SELECT;
                break;
            case "picture":
                type = INPUT_TEXT_PICTURE;
                break;
            case "attachment":
                type = INPUT_TEXT_ATTACHMENT;
                break;
            case "location":
                type = INPUT_TEXT_LOCATION;
                break;
            // Besides choosing the type, this case has a side effect. In edit mode, an "sms_valid"
            // extra that is Boolean true marks the item as needing a verification code. The flag
            // is only ever set to true here, and a non-Boolean value under that key fails the
            // cast.
            case "mobile":
                type = INPUT_TEXT_MOBILE;
                if (!isJustShow) {
                    if ((enrollFormItem.getExtra() != null) && (enrollFormItem.getExtra().get("sms_valid") != null)) {
                        boolean validate = (boolean) (enrollFormItem.getExtra().get("sms_valid"));
                        if (validate) {
                            enrollFormItem.setNeedCode(true);
                        }
                    }
                }
                break;
            default:
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setItems(null), counts as zero rows.
        return mEnrollFormItems == null ? 0 : mEnrollFormItems.size();
    }


    /**
     * Base for the inner holders. It looks up the shared bottom divider and required-mark icon,
     * and basePopulate sets them before handing field-specific binding to populate. Every layout
     * used with it needs both views; otherwise the lookups return null and basePopulate fails.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        private View mbottomLine;
        private ImageView mIvMust;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mbottomLine = itemView.findViewById(R.id.e_enroll_bottom_line);
            this.mIvMust = (ImageView) itemView.findViewById(R.id.iv_enroll_must);
        }

        /**
         * Implemented per field kind and called from basePopulate after the shared views and the
         * position tag are set.
         */
        public abstract void populate(EnrollFormItem enrollFormItem, int position);

        public void basePopulate(EnrollFormItem enrollFormItem, int position) {
            // Compares against the adapter's current list, so the divider is hidden on whichever
            // row is last right now, even if the list changed since this holder was created.
            if (position == getItems().size() - 1) {
                // INVISIBLE rather than GONE hides the last divider but keeps its space, so the
                // last row stays the same height as the others.
                mbottomLine.setVisibility(View.INVISIBLE);
            } else {
                mbottomLine.setVisibility(View.VISIBLE);
            }
            if (enrollFormItem.isRequired()) {
                mIvMust.setVisibility(View.VISIBLE);
            } else {
                // GONE collapses the mark's space for optional fields.
                mIvMust.setVisibility(View.GONE);
            }
            // The tag records the position this holder now shows. Text watchers compare it with
            // the position they captured, so a watcher from an earlier bind does not write into a
            // different item after recycling.
            itemView.setTag(position);
            // Runs after the tag is set: setText calls inside populate fire watchers left from
            // earlier binds, and those watchers see the new tag and skip writing.
            populate(enrollFormItem, position);
        }
    }

    /**
     * Shows the item's picture URLs as a grid of up to three tiles per row, plus an add tile when
     * editing and under the limit. Tapping a picture opens the image viewer, tapping the add tile
     * opens the photo picker, and each picture's delete button removes its URL.
     */
    public class PictureViewHolder extends ViewHolder {

        /**
         * Column count of the grid; populate's row arithmetic uses the literal 3, so the two must
         * be changed together.
         */
        private final int MAX_WIDTH = 3;
        /**
         * Gap in pixels between tiles, both across a row and between rows; the dimension is
         * truncated to an int.
         */
        private final int SPACE;

        private TextView mName;
        private LinearLayout mPictureList;
        private TextView mPictureTips;

        public PictureViewHolder(View itemView) {
            super(itemView);
            this.SPACE = (int) mContext.getResources().getDimension(R.dimen.e_enroll_image_space);
            this.mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            this.mPictureList = (LinearLayout) itemView.findViewById(R.id.e_enroll_picture_list);
            this.mPictureTips = (TextView) itemView.findViewById(R.id.e_enroll_picture_tips);
        }


        @Override
        public void populate(final EnrollFormItem enrollFormItem, final int position) {
            // The value must be a list of strings or null; the delete buttons later mutate this
            // same list object.
            final List<String> value = (List<String>) enrollFormItem.getValue();
            Map<String, Object> extra = enrollFormItem.getExtra();
            // The extra map must be present and hold an Integer under "number_limit"; a missing
            // key makes the unboxing cast throw.
            final int numberLimit = (int) extra.get("number_limit");
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow()) {
                mPictureTips.setVisibility(View.VISIBLE);
                mPictureTips.setText(tips);
            } else {
                mPictureTips.setVisibility(View.GONE);
            }
            // Created per bind and captured by this item's picture click handlers. It removes
            // every returned URL from the item's current value, stores null rather than an empty
            // list, and posts the sticky change event.
            final OnImageDeletedListener onImageDeletedListener = new OnImageDeletedListener() {
                @Override
                public void onImageDeleted(List<String> srcUrlList) {
                    List<Object> value = (List<Object>) enrollFormItem.getValue();
                    if (value == null) {
                        value = new ArrayList<>();
                    }
                    value.removeAll(srcUrlList);
                    if (value.isEmpty()) {
                        enrollFormItem.setValue(null);
                    } else {
                        enrollFormItem.setValue(value);
                    }
                    EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                }
            };
            // Appends the picked paths to the item's value, creating a list when the value is
            // null, then stores it and posts the sticky change event.
            final OnImageAddListener onImageAddListener = new OnImageAddListener() {
                @Override
                public void onImageAdd(List<String> srcUrlList) {
                    List<Object> value = (List<Object>) enrollFormItem.getValue();
                    if (value == null) {
                        value = new ArrayList<>();
                    }
                    value.addAll(srcUrlList);
                    enrollFormItem.setValue(value);
                    EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                }
            };
            // Worked example: 4 pictures with a limit of 9 in edit mode gives showAdd true,
            // allAmount 5 and row = 5/3 + 1 = 2, laid out as three pictures, then one picture and
            // the add tile. With 9 pictures, or in read-only mode, no add tile is counted.
            int valueSize = value == null ? 0 : value.size();
            boolean showAdd = (valueSize < numberLimit) && !isJustShow();
            int allAmount = showAdd ? valueSize + 1 : valueSize;
            int row = allAmount / 3 + (allAmount % 3 == 0 ? 0 : 1);
            // The holder is recycled, so the tiles from the previous bind are cleared and the rows
            // are rebuilt from scratch each time.
            mPictureList.removeAllViews();
            // z is the running tile index across all rows; the inner loop advances it together
            // with column j and stops at allAmount, so the last row may be short.
            int z = 0;
            // Filled during the whole loop but read only when a picture is tapped, so every viewer
            // launch gets all of this item's URLs in order.
            final List<ImageConfig.Image> images = new ArrayList<>();
            for (int i = 0; i < row; i++) {
                final LinearLayout linearLayout = (LinearLayout) mLayoutInflater.
                        inflate(R.layout.e_enroll_item_picture_row, mPictureList, false);
                for (int j = 0; j < MAX_WIDTH && z < allAmount; z++, j++) {
                    // Copied into a final local so each click handler keeps its own tile index.
                    final int startPosition = z;
                    View view = mLayoutInflater.inflate(R.layout.e_enroll_item_picture, linearLayout, false);
                    ImageView image = (ImageView) view.findViewById(R.id.e_enroll_image);
                    Button delete = (Button) view.findViewById(R.id.e_enroll_delete);
                    // Hidden by default; only picture tiles in edit mode turn it on, so the add
                    // tile and read-only tiles never show it.
                    delete.setVisibility(View.GONE);
                    // Indices below valueSize are pictures; the single index equal to valueSize,
                    // present only when showAdd is true, is the add tile.
                    if (startPosition < valueSize && value != null) {
                        final String url = value.get(startPosition);
                        images.add(new ImageConfig.Image(url));
                        Glide.with(mContext)
                                .load(url)
                                .centerCrop()
                                .crossFade()
                                .into(image);
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Records this item's delete callback just before the viewer
                                // opens, replacing any earlier one.
                                mOnImageDeletedListener = onImageDeletedListener;
                                startPhotoViewer(images, startPosition, !isJustShow());
                            }
                        });
                        image.setContentDescription(mContext.getString(R.string.e_enroll_preview_picture));
                        if (!isJustShow()) {
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removes the first occurrence of this URL from the list
                                    // captured at bind time; an emptied list is stored as null,
                                    // then the change event is posted.
                                    value.remove(url);
                                    if (value.isEmpty()) {
                                        enrollFormItem.setValue(null);
                                    } else {
                                        enrollFormItem.setValue(value);
                                    }
                                    EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                                }
                            });
                            delete.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Add tile: shows the add icon and opens the picker instead of the viewer.
                        image.setImageResource(R.drawable.e_enroll_btn_add_selector);
                        image.setContentDescription(mContext.getString(R.string.e_enroll_add_picture));
                        // Snapshot of the picture count at bind time, used to size the picker
                        // selection.
                        final int finalValueSize = valueSize;
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOnImageAddListener = onImageAddListener;
                                // Remaining slots; for example, a limit of 9 with 4 pictures
                                // allows 5 more, and the clamp keeps the picker from getting a
                                // negative count.
                                int maxCount = numberLimit - finalValueSize;
                                startTakePhoto(maxCount < 0 ? 0 : maxCount);
                            }
                        });
                    }
                    // Tiles are inflated with the row as parent, so their params are LinearLayout
                    // params; every tile after the first in a row gets the left gap.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    if (j != 0) {
                        layoutParams.leftMargin = SPACE;
                    }
                    view.setLayoutParams(layoutParams);
                    linearLayout.addView(view);
                }
                // Every row after the first gets the top gap, giving equal spacing in both
                // directions.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                if (i != 0) {
                    layoutParams.topMargin = SPACE;
                }
                linearLayout.setLayoutParams(layoutParams);
                mPictureList.addView(linearLayout);
            }
        }

        /**
         * Opens the photo picker from the hosting activity under request code 105, with the camera
         * shown, videos off, original-image selection off and at most maxCount picks.
         */
        private void startTakePhoto(int maxCount) {
            PickerConfig pickerConfig = new PickerConfig.Builder()
                    .setShowCamera(true)
                    .setVideo(false)
                    .setSelectImagesOriginal(false)
                    .setMaxCount(maxCount)
                    .setDoneTextRes(R.string.e_enroll_makesure)
                    .build();

            PhotoPickerActivity.startWithConfig(getActivity(), 105, pickerConfig);
        }

        /**
         * Opens the image viewer on all of this item's pictures, passing the tapped tile's index
         * plus one as the current index, and allows deleting only when the caller asks for it.
         */
        private void startPhotoViewer(List<ImageConfig.Image> images, int startPosition, boolean isDeletable) {
            ImageConfig imageConfig = new ImageConfig.Builder()
                    .addImages(images)
                    .setCurrentIndex(startPosition + 1)
                    .setDeletable(isDeletable)
                    .build();
            ImageViewerActivity.launch(getActivity(), imageConfig);
        }

    }

    /**
     * Binds only the field name; this holder has no value display or editing.
     */
    public class AttachmentViewHolder extends ViewHolder {

        private TextView mName;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            this.mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
        }

        @Override
        public void populate(EnrollFormItem enrollFormItem, int position) {
            mName.setText(enrollFormItem.getName());
        }
    }

    /**
     * Casts the fragment's context directly, so it throws ClassCastException if that context is
     * not an Activity; the picker and viewer launches depend on it.
     */
    private Activity getActivity() {
        return (Activity) mContext;
    }

    /**
     * Shows a date stored as an ISO string in a short display format and opens a date dialog when
     * the value is tapped.
     */
    public class TextDateViewHolder extends ViewHolder {

        private TextView mName;
        private TextView mValue;

        public TextDateViewHolder(View itemView) {
            super(itemView);
            this.mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            this.mValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem, final int position) {
            // A disabled view does not fire its click listener, so read-only mode also blocks the
            // date dialog.
            if (isJustShow()) {
                mValue.setEnabled(false);
            } else {
                mValue.setEnabled(true);
            }
            String value = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            // A stored ISO string is parsed and reformatted for display; a null value sets empty
            // text so a recycled row does not keep the previous date.
            if (value != null) {
                Date date = TimeUtil.isoToDate(value);
                mValue.setText(TimeUtil.timeToSimpleStr(date));
            } else {
                mValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow()) {
                mValue.setHint(tips);
            } else {
                mValue.setHint("");
            }
            // setOnClickListener replaces the listener from the previous bind, so a tap always
            // opens the dialog for the item bound now.
            mValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPick(enrollFormItem);
                }
            });
        }

        /**
         * Requires the context to be a FragmentActivity. The builder handed to
         * safeShowDialogFragment under the dialog's TAG seeds the dialog with the item's value;
         * when the date changes, it stores the new time string and posts the sticky change event.
         */
        private void openPick(final EnrollFormItem enrollFormItem) {
            FragmentActivity activity = (FragmentActivity) mContext;
            EnrollDialogUtil.safeShowDialogFragment(
                    activity.getSupportFragmentManager(),
                    new EnrollDialogUtil.IDialogBuilder<EnrollDateDialogFragment>() {
                        @Override
                        public EnrollDateDialogFragment build() {
                            // The value is read when the dialog is built, not at bind time, so it
                            // reflects edits made since the row was bound.
                            String value = (String) enrollFormItem.getValue();
                            EnrollDateDialogFragment enrollDateDialogFragment = new EnrollDateDialogFragment();
                            enrollDateDialogFragment.setmValue(value);
                            enrollDateDialogFragment.setOnDateChangeListener(
                                    new EnrollDateDialogFragment.OnDateChangeListener() {
                                        @Override
                                        public void OnDateChange(String timeStr) {
                                            enrollFormItem.setValue(timeStr);
                                            EventBus.postEventSticky("event_form_item_change", enrollFormItem);
                                        }
                                    }
                            );
                            return enrollDateDialogFragment;
                        }
                    },
                    EnrollDateDialogFragment.TAG
            );
        }

    }

    /**
     * Shows a single string value and a hint; changing the value happens on a separate screen
     * opened from the row.
     */
    public class RadioViewHolder extends ViewHolder {

        private TextView mName;
        private TextView mTvValue;

        public RadioViewHolder(View itemView) {
            super(itemView);
            this.mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            this.mTvValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem, int position) {
            // The value must be a String or null; null sets empty text so a recycled row is
            // cleared.
            String value = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                mTvValue.setText(value);
            } else {
                mTvValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow()) {
                mTvValue.setHint(tips);
            } else {
                mTvValue.setHint("");
            }
            // The whole row is the tap target, and the read-only flag is passed along to the
            // screen it opens.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartActivityUtil.gotoEnrollRadioChange(mContext, enrollFormItem, isJustShow());
                }
            });
        }
    }

    /**
     * Shows a multi-choice value, a list of strings, joined with slashes; changing it happens on a
     * separate screen opened from the row.
     */
    public class CheckBoxViewHolder extends ViewHolder {

        private TextView mName;
        private TextView mTvValue;

        public CheckBoxViewHolder(View itemView) {
            super(itemView);
            this.mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            this.mTvValue = (TextView) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem, int position) {
            List<String> values = (List<String>) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            // Joins in list order without a trailing separator, so [A, B, C] shows "A/B/C"; an
            // empty list shows empty text, as null does.
            if (values != null) {
                int size = values.size();
                StringBuffer showValue = new StringBuffer();
                for (int i = 0; i < size; i++) {
                    showValue.append(values.get(i));
                    if (i != size - 1) {
                        showValue.append("/");
                    }
                }
                mTvValue.setText(showValue.toString());
            } else {
                mTvValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow()) {
                mTvValue.setHint(tips);
            } else {
                mTvValue.setHint("");
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartActivityUtil.gotoEnrollCheckBoxChange(mContext, enrollFormItem, isJustShow());
                }
            });
        }
    }

    /**
     * Numeric field: shows the stored number without decimals and stores typed text back as a
     * Double.
     */
    public class TextNumViewHolder extends ViewHolder {

        private TextView mName;
        private EditText mValue;

        public TextNumViewHolder(View itemView) {
            super(itemView);
            this.mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            this.mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem, final int position) {
            if (isJustShow()) {
                mValue.setEnabled(false);
            } else {
                mValue.setEnabled(true);
            }
            Object value = enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                // Pattern "#" prints no fractional digits and rounds half to even, so 42.0 shows
                // "42" and 12.5 shows "12"; the value must be a Number, or format throws
                // IllegalArgumentException.
                DecimalFormat df = new DecimalFormat("#");
                mValue.setText(df.format(value));
            } else {
                mValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow()) {
                mValue.setHint(tips);
            } else {
                mValue.setHint("");
            }
            // A new watcher is added on every bind while earlier ones stay attached; the tag check
            // inside keeps the earlier ones from writing once this holder shows another position.
            mValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only the watcher whose captured position matches the current tag writes, so
                    // text set for another item after recycling does not reach this one.
                    int lastPosition = (int) itemView.getTag();
                    if (lastPosition == position) {
                        String value = s.toString();
                        Double valueDouble = null;
                        try {
                            // Text that is empty or not a number, such as "abc", leaves the value
                            // null; "3.5" stores 3.5.
                            valueDouble = Double.valueOf(value);
                        } catch (Exception e) {
                        }
                        enrollFormItem.setValue(valueDouble);
                    }
                }
            });
        }
    }

    /**
     * Phone-number field with an SMS code: an EditText for the number, a second EditText for the
     * code and a button that requests a code and then counts down; in read-only mode a plain
     * TextView replaces the number EditText.
     */
    public class TextViewByCodeHolder extends ViewHolder {
        private TextView mName;
        private EditText mValue;
        private TextView mShowValue;
        private EditText mCodeValue;
        private Button btnCode;

        public TextViewByCodeHolder(View itemView) {
            super(itemView);
            this.mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            this.mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
            this.mShowValue = (TextView) itemView.findViewById(R.id.e_enroll_show_value);
            this.mCodeValue = (EditText) itemView.findViewById(R.id.e_enroll_code_value);
            this.btnCode = (Button) itemView.findViewById(R.id.bt_enroll_code);
            // Set once in the constructor, because it reads whatever number is in the EditText at
            // tap time rather than any bound item.
            btnCode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Only non-blank text sends a request, and the trimmed text must parse as a
                    // long. On success the countdown starts on the main thread; on failure the
                    // error message is shown as a toast.
                    if (mValue.getText().toString().trim().length() > 0)
                        EnrollServiceManager.INSTANCE.getEnrollGateway()
                                .getVerificationCode(new PhoneCode(Long.parseLong(mValue.getText().toString().trim())))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        CountDown();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        ToastUtil.showSignToast(throwable.getMessage());
                                    }
                                });
                    else ToastUtil.showSignToast(R.string.e_enroll_not_filled_phone);
                }
            });
        }

        /**
         * Disables the button and ticks once a second starting at once: take(61) yields ticks 0
         * through 60, which map to 60 down to 0. The label therefore counts 60, 59, ... 0, and
         * after about 60 seconds completion re-enables the button with the get-code text.
         */
        private void CountDown() {
            //设置不可点击
            btnCode.setEnabled(false);
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(60 + 1)
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long aLong) {
                            return 60 - aLong.intValue();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onCompleted() {
                            btnCode.setClickable(true);
                            btnCode.setEnabled(true);
                            btnCode.setText(R.string.e_enroll_get_phone_code);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Integer aLong) {
                            // The retry label gets the remaining seconds as a string argument.
                            btnCode.setText(mContext.getString(R.string.e_enroll_get_code_retry, aLong + ""));
                        }
                    });
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem, final int position) {
            TextView showTextView;
            if (isJustShow()) {
                showTextView = mShowValue;
                mShowValue.setVisibility(View.VISIBLE);
                mValue.setVisibility(View.GONE);
            } else {
                showTextView = mValue;
                mShowValue.setVisibility(View.GONE);
                mValue.setVisibility(View.VISIBLE);
            }
            // Only a Long value is displayed; null or any other type, including other numeric
            // types, shows empty text.
            final String value;
            if (enrollFormItem.getValue() == null) {
                value = null;
            } else if (enrollFormItem.getValue() instanceof Long) {
                long phone = (long) enrollFormItem.getValue();
                value = String.valueOf(phone);
            } else {
                value = null;
            }
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                showTextView.setText(value);

            } else {
                showTextView.setText("");

            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow()) {
                showTextView.setHint(tips);
            } else {
                showTextView.setHint("");
            }
            // Writes the number back as a Long on each edit, but only while the captured position
            // still matches the tag.
            mValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int lastPosition = (int) itemView.getTag();
                    if (lastPosition == position) {
                        String value = s.toString();
                        // Non-blank text is trimmed and stored as a Long. Blank text, or text
                        // that cannot be parsed as a Long, is stored as null.
                        if (value.trim().length() > 0) {
                            Long phone = null;
                            try {
                                phone = Long.valueOf(value.trim());
                            } catch (NumberFormatException e) {
                            }
                            enrollFormItem.setValue(phone);
                        } else
                            enrollFormItem.setValue(null);
                    }
                }
            });
            // Stores the typed code separately from the number via setPhoneCode; empty text clears
            // it to null.
            mCodeValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int lastPosition = (int) itemView.getTag();
                    if (lastPosition == position) {
                        String value = s.toString();
                        if (EnrollStringUtil.isEmpty(value)) {
                            enrollFormItem.setPhoneCode(null);
                        } else {
                            enrollFormItem.setPhoneCode(value);
                        }
                    }
                }
            });
        }
    }

    /**
     * Single-line text field; in read-only mode a plain TextView is shown in place of the
     * EditText.
     */
    public class TextViewHolder extends ViewHolder {

        private TextView mName;
        private EditText mValue;
        private TextView mShowValue;
        private TextWatcher mTextWatcher;

        public TextViewHolder(View itemView) {
            super(itemView);
            this.mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            this.mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
            this.mShowValue = (TextView) itemView.findViewById(R.id.e_enroll_show_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem, final int position) {
            // showTextView is whichever of the two views is visible, so the text and hint go to
            // the one the user sees.
            TextView showTextView;
            if (isJustShow()) {
                showTextView = mShowValue;
                mShowValue.setVisibility(View.VISIBLE);
                mValue.setVisibility(View.GONE);
            } else {
                showTextView = mValue;
                mShowValue.setVisibility(View.GONE);
                mValue.setVisibility(View.VISIBLE);
            }
            String value = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                showTextView.setText(value);
            } else {
                showTextView.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow()) {
                showTextView.setHint(tips);
            } else {
                showTextView.setHint("");
            }
            // Detaches the previous bind's watcher before adding a new one, so the EditText
            // carries a single watcher for the current item. The setText above ran while the old
            // watcher was still attached, and its tag check skipped the write unless the position
            // was the same.
            if (mTextWatcher != null) {
                mValue.removeTextChangedListener(mTextWatcher);
            }
            // Kept in the field so the next bind can detach it.
            mValue.addTextChangedListener(mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int lastPosition = (int) itemView.getTag();
                    if (position == lastPosition) {
                        String value = s.toString();
                        // Empty text stores null, so an untouched field and a cleared field look
                        // the same to the item.
                        if (EnrollStringUtil.isEmpty(value)) {
                            enrollFormItem.setValue(null);
                        } else {
                            enrollFormItem.setValue(value);
                        }
                    }
                }
            });
        }
    }

    /**
     * Multi-line text field; in read-only mode the EditText is disabled rather than replaced.
     */
    public class TextAreaViewHolder extends ViewHolder {

        private TextView mName;
        private EditText mValue;

        public TextAreaViewHolder(View itemView) {
            super(itemView);
            this.mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            this.mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem, final int position) {
            if (isJustShow()) {
                mValue.setEnabled(false);
            } else {
                mValue.setEnabled(true);
            }
            // The value must be a String or null; null sets empty text so a recycled row is
            // cleared.
            String value = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                mValue.setText(value);
            } else {
                mValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow()) {
                mValue.setHint(tips);
            } else {
                mValue.setHint("");
            }
            // As in the number field, a watcher is added on every bind, and the tag check keeps
            // older watchers from writing.
            mValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int lastPosition = (int) itemView.getTag();
                    if (lastPosition == position) {
                        String value = s.toString();
                        if (EnrollStringUtil.isEmpty(value)) {
                            enrollFormItem.setValue(null);
                        } else {
                            enrollFormItem.setValue(value);
                        }
                    }
                }
            });
        }
    }

    /**
     * E-mail field; it binds and stores text exactly like the text area, and this holder applies
     * no format check.
     */
    public class TextEMailViewHolder extends ViewHolder {

        private TextView mName;
        private EditText mValue;

        public TextEMailViewHolder(View itemView) {
            super(itemView);
            this.mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            this.mValue = (EditText) itemView.findViewById(R.id.e_enroll_value);
        }

        @Override
        public void populate(final EnrollFormItem enrollFormItem, final int position) {
            if (isJustShow()) {
                mValue.setEnabled(false);
            } else {
                mValue.setEnabled(true);
            }
            String value = (String) enrollFormItem.getValue();
            String tips = enrollFormItem.getTips();
            mName.setText(enrollFormItem.getName());
            if (value != null) {
                mValue.setText(value);
            } else {
                mValue.setText("");
            }
            if (!EnrollStringUtil.isEmpty(tips) && !isJustShow()) {
                mValue.setHint(tips);
            } else {
                mValue.setHint("");
            }
            mValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The position guard and the empty-to-null rule match the other text fields.
                    int lastPosition = (int) itemView.getTag();
                    if (lastPosition == position) {
                        String value = s.toString();
                        if (EnrollStringUtil.isEmpty(value)) {
                            enrollFormItem.setValue(null);
                        } else {
                            enrollFormItem.setValue(value);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the live list, not a copy; basePopulate reads its size to find the last row.
     */
    public List<EnrollFormItem> getItems() {
        return mEnrollFormItems;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through; null is
     * accepted and yields zero rows.
     */
    public void setItems(List<EnrollFormItem> enrollFormItems) {
        this.mEnrollFormItems = enrollFormItems;
    }

    /**
     * The position must be a valid index into the current list; List.get throws otherwise.
     */
    @Override
    public EnrollFormItem getItem(int position) {
        return mEnrollFormItems.get(position);
    }

    /**
     * Stored by reference as given.
     */
    public void setSettingFiles(List<SettingFile> settingFiles) {
        this.settingFiles = settingFiles;
    }

    private List<SettingFile> settingFiles;

    /**
     * Forwards the viewer's removed URLs to the listener held by FormCacheHelper and then clears
     * it, so each registration handles one result; with no listener registered, the call does
     * nothing.
     */
    public void onImageDeleted(List<String> srcUrlList) {
        if (FormCacheHelper.getOnImageDeletedListener() != null) {
            FormCacheHelper.getOnImageDeletedListener().onImageDeleted(srcUrlList);
            FormCacheHelper.setOnImageDeletedListener(null);
        }
    }

    /**
     * Forwards the picker's chosen paths to the listener held by FormCacheHelper, then clears it
     * so a second result without a new registration is ignored.
     */
    public void onImageAdd(List<String> strings) {
        if (FormCacheHelper.getOnImageAddListener() != null) {
            FormCacheHelper.getOnImageAddListener().onImageAdd(strings);
            FormCacheHelper.setOnImageAddListener(null);
        }
    }

    /**
     * Holder with nothing of its own to bind; only the shared divider, required mark and position
     * tag are set for it.
     */
    public class EmptyViewHolder extends ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(EnrollFormItem enrollFormItem, int position) {

        }
    }

    /**
     * Holders read this at bind time and inside click handlers, so a change also affects handlers
     * already attached.
     */
    public boolean isJustShow() {
        return isJustShow;
    }

    /**
     * Triggers no redraw; rows already bound keep their old visibility and enabled state until
     * they are bound again.
     */
    public void setJustShow(boolean justShow) {
        isJustShow = justShow;
    }
}
