/*
 * Shows a list of condition strings in a RecyclerView, one row per string, each row inflated from
 * the condition item layout with its text taken from the list at that position; a null list gives
 * zero rows.
 */
package com.nd.hy.elearnig.certificate.sdk.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

import java.util.List;

/**
 * 证书的申请条件，每条一行
 */
public class ApplyConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Held by reference, not copied, so later changes to the caller's list appear only after the
     * RecyclerView is notified.
     */
    private final List<String> mConditions;

    public ApplyConditionAdapter(Context context, List<String> conditions) {
        mContext = context;
        mConditions = conditions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass exists because RecyclerView.ViewHolder is abstract; the
        // text view is looked up again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_ctf_apply_condition_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_condition)).setText(mConditions.get(position));
    }

    @Override
    public int getItemCount() {
        return mConditions == null ? 0 : mConditions.size();
    }
}
