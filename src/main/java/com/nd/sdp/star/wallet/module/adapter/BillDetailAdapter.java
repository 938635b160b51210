/*
 * Adapts a list of donation rows for a ListView, using one row layout per item. Each row shows the
 * project name, the donation time, and the amount followed by a space and the currency name, so
 * amount 50 with currency N reads 50 N. updateData swaps in a new list reference and asks the view
 * to redraw.
 */
package com.nd.sdp.star.wallet.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateRowsItem;

import java.util.List;

/**
 * The donations of the bill list: project, time, and amount with its currency.
 */
public class BillDetailAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied. It must be non-null, because getCount reads its size.
     */
    private List<PersonalDonateRowsItem> mItems;
    private final Context mContext;

    public BillDetailAdapter(List<PersonalDonateRowsItem> items, Context context) {
        mItems = items;
        mContext = context;
    }

    public void updateData(List<PersonalDonateRowsItem> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public PersonalDonateRowsItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id can point to a different row after updateData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, and every field is overwritten below, so no stale
        // text carries over.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.module_wallet_bill_item, parent, false);
        }
        PersonalDonateRowsItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.wallet_bill_item_name)).setText(item.getProject_name());
        ((TextView) convertView.findViewById(R.id.wallet_bill_item_time)).setText(item.getDonate_time());
        ((TextView) convertView.findViewById(R.id.wallet_bill_item_amount)).setText(item.getAmount() + " " + item.getCurrency_name());
        return convertView;
    }
}
