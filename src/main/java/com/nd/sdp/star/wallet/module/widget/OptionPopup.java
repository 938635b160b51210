/*
 * Wraps a single-choice ListView in a focusable popup with a white background that closes on an
 * outside touch. initList fills the list from the items' names and wires up taps; it must run
 * before showing, or the list is empty. A tap reports the position with that item's name and code.
 * It does not close the popup, so the listener has to call dismissPopup.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.sdp.star.wallet.module.entity.PersonalDonateItem;

/**
 * A drop-down list of filter options (channels or currencies) shown below a view; picking one
 * hands on its position, name and code.
 */
public class OptionPopup extends PopupWindow {

    public interface OptionSelectListener {
        void onOptionSelected(int position, String itemText, String realParam);
    }

    private final PersonalDonateItem[] mItems;
    private final ListView mList;
    private OptionSelectListener mListener;

    /**
     * The items must be non-null, because initList reads their length.
     */
    public OptionPopup(Context context, PersonalDonateItem[] items) {
        super(new ListView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mItems = items;
        mList = (ListView) getContentView();
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    public void setOnOptionSelectListener(OptionSelectListener listener) {
        mListener = listener;
    }

    public void initList() {
        String[] names = new String[mItems.length];
        for (int i = 0; i < mItems.length; i++) {
            names[i] = mItems[i].getName();
        }
        mList.setAdapter(new ArrayAdapter<>(mList.getContext(), android.R.layout.simple_list_item_single_choice, names));
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at tap time, so it may be set before or after initList.
                // Without a listener, a tap only moves the check mark.
                if (mListener != null) {
                    mListener.onOptionSelected(position, mItems[position].getName(), mItems[position].getCode());
                }
            }
        });
    }

    /**
     * This only marks the row as checked; the listener is not called.
     */
    public void setSelectedPosition(int position) {
        mList.setItemChecked(position, true);
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }

    public void dismissPopup() {
        dismiss();
    }
}
