/*
 * Shows an attachment item of the enroll form by its name alone; populate writes nothing else.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.enroll.model.EnrollFormItem;

/**
 * 附件项：项的名称
 */
public class AttachmentViewHolder extends ViewHolder {

    private final TextView mName;

    public AttachmentViewHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
    }

    @Override
    public void populate(EnrollFormItem enrollFormItem, int position) {
        mName.setText(enrollFormItem.getName());
    }
}
