/*
 * Holds one registration row. populateView stores the registration and shows its unit name. The
 * long-press listener is set once in the constructor and reads whatever registration and callback
 * the holder has at press time. So rebinding changes what a press reports without adding
 * listeners.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.module.Registration;

import com.nd.app.factory.women.voice.R;

/**
 * 一项报名的一行：单元名称与报名中；长按交出其单元 id（取消报名）
 */
public class NewViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTvName;
    private Registration mRegistration;
    /**
     * Set from the adapter after each bind; null turns long press off.
     */
    private EleStudyMineEnrollUnderwayAdapter.IOnLongClick mIOnLongClick;

    public NewViewHolder(View itemView) {
        super(itemView);
        mTvName = (TextView) itemView.findViewById(R.id.tv_registration_name);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Before the first bind, or with no callback, the press stays unhandled. Otherwise
                // the unit id is reported and the press is consumed.
                if (mIOnLongClick == null || mRegistration == null) {
                    return false;
                }
                mIOnLongClick.onLongClick(mRegistration.getUnitId());
                return true;
            }
        });
    }

    public void populateView(Registration registration) {
        mRegistration = registration;
        mTvName.setText(registration.getUnitName());
    }

    public void setiOnLongClick(EleStudyMineEnrollUnderwayAdapter.IOnLongClick iOnLongClick) {
        mIOnLongClick = iOnLongClick;
    }
}
