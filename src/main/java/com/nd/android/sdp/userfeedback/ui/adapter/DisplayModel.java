/*
 * Flattens feedback form items into a list of rows for an adapter. Each item becomes one title row
 * followed by one row per entry in its checks list, and the item's type makes those rows input,
 * single choice or multiple choice. Rows keep a reference to their source item and their index
 * into its checks, and carry mutable user state: the checked flag and typed input. Instances
 * travel through Parcel, where the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.nd.android.sdp.userfeedback.ui.adapter;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import com.nd.android.sdp.userfeedback.sdk.http.Item;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示的item类
 */
public class DisplayModel implements Parcelable {

    /**
     * 标题
     */
    public static final int TYPE_TITLE = 0;
    /**
     * 复选框
     */
    public static final int TYPE_MULTI_CHOICE = 1;
    /**
     * 单选框
     */
    public static final int TYPE_SINGLE_CHOICE = 2;
    /**
     * 输入框
     */
    public static final int TYPE_INPUT = 3;

    /**
     * 不属于check的无效索引
     */
    public static final int INVALID_CHECKS_OFFSET = -1;

    /**
     * Limits display type ints to the four constants above for lint checks.
     */
    @IntDef({ TYPE_TITLE, TYPE_MULTI_CHOICE, TYPE_SINGLE_CHOICE, TYPE_INPUT })
    public @interface DisplayType {
    }

    /**
     * New rows start as titles until setDisplayType changes them.
     */
    private int mDisplayType = TYPE_TITLE;
    private String mText;
    private boolean isLastItem;

    /**
     * The source item, shared by its title row and all of its check rows.
     */
    private Item mItem;

    /**
     * 是否被选中
     */
    private boolean isChecked;
    /**
     * 用户在其他栏填入的数据
     */
    private String mInput;

    /**
     * 计算Display Models时使用。
     * 不缓存Display Models，偏移量失效。
     */
    private int mChecksOffset = INVALID_CHECKS_OFFSET;
    /**
     * 原始选项文本
     */
    private String mRawText;

    public DisplayModel() {
    }

    private DisplayModel(@DisplayType int pDisplayType, String pText) {
        this.mDisplayType = pDisplayType;
        this.mText = pText;
    }

    public static final Creator<DisplayModel> CREATOR = new Creator<DisplayModel>() {
        @Override
        public DisplayModel createFromParcel(Parcel in) {
            return new DisplayModel(in);
        }

        @Override
        public DisplayModel[] newArray(int size) {
            return new DisplayModel[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel writes them; a field added on one side must be added
     * at the same position on the other.
     */
    protected DisplayModel(Parcel in) {
        mDisplayType = in.readInt();
        mText = in.readString();
        isLastItem = in.readByte() != 0;
        mItem = in.readParcelable(Item.class.getClassLoader());
        isChecked = in.readByte() != 0;
        mInput = in.readString();
    }

    /**
     * For an item of type 1 with checks [a, b, c], the result holds four rows: a title row with
     * offset -1, then single-choice rows a, b and c at offsets 0, 1 and 2, with c marked as the
     * last item. If the item is a feedback type, row a starts checked. Rows of all items are
     * appended in input order into one list.
     */
    public static ArrayList<DisplayModel> get(List<Item> pItems) {

        final ArrayList<DisplayModel> displayModels = new ArrayList<>();

        AppFactory.instance().getApplicationContext();

        for (Item item : pItems) {
            DisplayModel model;
            model = new DisplayModel(TYPE_TITLE, item.getTitle());
            model.setItem(item);
            displayModels.add(model);

            // An item with no checks yields only its title row, and its type is never looked at.
            final int size = item.getChecks().size();
            for (int i = 0; i < size; i++) {
                model = new DisplayModel();
                model.setChecksOffset(i);
                model.setItem(item);
                // Any item type other than 0, 1 or 2 throws here and aborts the whole list.
                int displayType = getDisplayType(item.getType());
                model.setDisplayType(displayType);
                switch (displayType) {
                    case TYPE_INPUT:
                        // Input rows get display text but no raw text, so getRawText stays null
                        // for them.
                        model.setText(item.getChecks().get(i));
                        break;
                    case TYPE_MULTI_CHOICE:
                    case TYPE_SINGLE_CHOICE:
                        if (item.isFeedbackType() && 0 == i) {
                            // 默认选中第一项。
                            model.setIsChecked(true);
                        }
                        model.setText(item.getChecks().get(i));
                        model.setRawText(item.getChecks().get(i));
                        break;
                }

                displayModels.add(model);

                // 标记最后一个item
                if (i == size - 1) {
                    model.setIsLastItem(true);
                }
            }
        }

        return displayModels;
    }

    @SuppressWarnings("ResourceType")
    @DisplayType
    private static int getDisplayType(@Item.Type int pType) {
        int type;
        // Item类型: 0 输入, 1 单选, 2 多选
        switch (pType) {
            case 0:
                type = TYPE_INPUT;
                break;
            case 1:
                type = TYPE_SINGLE_CHOICE;
                break;
            case 2:
                type = TYPE_MULTI_CHOICE;
                break;
            default:
                throw new IllegalArgumentException("wrong type");
        }
        return type;
    }

    @DisplayType
    public int getDisplayType() {
        return mDisplayType;
    }

    public void setDisplayType(@DisplayType int pDisplayType) {
        mDisplayType = pDisplayType;
    }

    public String getText() {
        return mText;
    }

    public void setText(String pText) {
        mText = pText;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setIsLastItem(boolean pIsLastItem) {
        isLastItem = pIsLastItem;
    }

    public Item getItem() {
        return mItem;
    }

    public void setItem(Item pItem) {
        mItem = pItem;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean pIsChecked) {
        isChecked = pIsChecked;
    }

    public String getInput() {
        return mInput;
    }

    public void setInput(String pInput) {
        this.mInput = pInput;
    }

    public int getChecksOffset() {
        return mChecksOffset;
    }

    public void setChecksOffset(int pChecksOffset) {
        this.mChecksOffset = pChecksOffset;
    }

    @Override
    public String toString() {
        return "DisplayModel{" +
                "mDisplayType=" + mDisplayType +
                ", mText='" + mText + '\'' +
                ", isChecked=" + isChecked +
                ", mInput='" + mInput + '\'' +
                ", mChecksOffset=" + mChecksOffset +
                '}';
    }

    public String getRawText() {
        return mRawText;
    }

    public void setRawText(String pRawText) {
        this.mRawText = pRawText;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDisplayType);
        dest.writeString(mText);
        // Booleans are written as single bytes, 1 for true, and read back as true when nonzero.
        dest.writeByte((byte) (isLastItem ? 1 : 0));
        dest.writeParcelable(mItem, 0);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(mInput);
    }
}
