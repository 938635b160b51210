/*
 * A focusable popup with a year NumberPicker, a month NumberPicker from 1 to 12, and confirm and
 * cancel buttons, created only through Builder. The builder collects texts, sizes, colours, the
 * year range and an initial date, and build then inflates the layout and applies them. Confirm
 * passes the wheels' values and their formatted text to the listener without closing the popup.
 * Cancel, an outside touch or dismissPicker closes it.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

/**
 * A year and month wheel shown below a view; confirming hands on the chosen year and month
 * (January is 1) with its "yyyy-MM" text.
 */
public class YearMonthPicker extends PopupWindow {

    public interface YearMonthSelectListener {
        void onYearMonthSelected(int year, int month, String dateDesc);
    }

    /**
     * Private, so every picker is made by Builder.build, which supplies the inflated content.
     */
    private YearMonthPicker(View content) {
        super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }

    public void dismissPicker() {
        dismiss();
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Called on confirm with no null check, so a null listener fails at the first confirm.
         */
        private final YearMonthSelectListener mListener;
        /**
         * A button text left unset leaves that button blank, since build passes null straight to
         * setText.
         */
        private String mConfirmText;
        private String mCancelText;
        /**
         * Both sizes go through TextView.setTextSize(float), so they are in scaled pixels.
         */
        private int mButtonTextSize = 16;
        private int mItemTextSize = 25;
        /**
         * ARGB colours; confirm and cancel default to the same opaque blue.
         */
        private int mConfirmColor = 0xFF38ADFF;
        private int mCancelColor = 0xFF38ADFF;
        private int mMinYear = 1900;
        private int mMaxYear = 2100;
        private String mSelectedDate;

        public Builder(Context context, YearMonthSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setConfirmText(String text) {
            mConfirmText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            mCancelText = text;
            return this;
        }

        public Builder setButtonTextSize(int size) {
            mButtonTextSize = size;
            return this;
        }

        public Builder setItemTextSize(int size) {
            mItemTextSize = size;
            return this;
        }

        public Builder setConfirmColor(int color) {
            mConfirmColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            mCancelColor = color;
            return this;
        }

        public Builder setMinYear(int year) {
            mMinYear = year;
            return this;
        }

        public Builder setMaxYear(int year) {
            mMaxYear = year;
            return this;
        }

        /** The first shown date, "yyyy-MM-dd". */
        public Builder setSelectedDate(String date) {
            mSelectedDate = date;
            return this;
        }

        public YearMonthPicker build() {
            View content = LayoutInflater.from(mContext).inflate(R.layout.module_wallet_year_month_picker, null);
            final YearMonthPicker picker = new YearMonthPicker(content);
            final NumberPicker year = (NumberPicker) content.findViewById(R.id.wallet_picker_year);
            final NumberPicker month = (NumberPicker) content.findViewById(R.id.wallet_picker_month);
            // The ranges are set before the initial value, so setValue works within the final
            // bounds rather than the picker's defaults.
            year.setMinValue(mMinYear);
            year.setMaxValue(mMaxYear);
            month.setMinValue(1);
            month.setMaxValue(12);
            if (mSelectedDate != null) {
                // Only the first two dash-separated parts are read, and the day is ignored. A
                // string with fewer than two parts, or with a non-numeric part among them, makes
                // build throw.
                String[] parts = mSelectedDate.split("-");
                year.setValue(Integer.parseInt(parts[0]));
                month.setValue(Integer.parseInt(parts[1]));
            }
            TextView confirm = (TextView) content.findViewById(R.id.wallet_picker_confirm);
            TextView cancel = (TextView) content.findViewById(R.id.wallet_picker_cancel);
            confirm.setText(mConfirmText);
            cancel.setText(mCancelText);
            confirm.setTextSize(mButtonTextSize);
            cancel.setTextSize(mButtonTextSize);
            confirm.setTextColor(mConfirmColor);
            cancel.setTextColor(mCancelColor);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // %02d pads month 3 to 03. Locale.US keeps the digits ASCII whatever the
                    // device locale is.
                    mListener.onYearMonthSelected(year.getValue(), month.getValue(),
                            String.format(java.util.Locale.US, "%d-%02d", year.getValue(), month.getValue()));
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picker.dismiss();
                }
            });
            return picker;
        }
    }
}
