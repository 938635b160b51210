/*
 * A list row for a directory with a checkbox. Rendering, downloading and recycling are delegated
 * to the injected ICommonDownloadView, and checkbox taps are reported to the listener inherited
 * from BaseSelectViewHolder.
 */
package com.nd.android.im.filecollection.ui.select.item.viewHolder;

import android.view.View;
import android.widget.CheckBox;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

//文件夹选择的Item
public class DirSelectViewHolder extends BaseSelectViewHolder {

    protected CheckBox mCbSelect;
    protected ICommonDownloadView mCommonDownloadView;

    public DirSelectViewHolder(View itemView, ICommonDownloadView commonDownloadView) {
        super(itemView);
        // Must be assigned before init(), because init() calls mCommonDownloadView.init().
        this.mCommonDownloadView = commonDownloadView;
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void init() {
        mCommonDownloadView.init();
        mCbSelect = (CheckBox) itemView.findViewById(R.id.cb_select);
        mCbSelect.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // With no listener, a tap only toggles the CheckBox on screen, and mChecked keeps
                // the value last set through setChecked.
                if (mOnCheckedListener != null) {
                    mChecked = mCbSelect.isChecked();
                    mOnCheckedListener.onChecked(mChecked);
                }
            }
        });
    }

    @Override
    public void setData(ICSEntity data) {
        // The base class stores the entity first, then the shared download view fills the row from
        // it.
        super.setData(data);
        mCommonDownloadView.setData(data);
    }

    @Override
    public void download() {
        mCommonDownloadView.download();
    }

    @Override
    public void recycled() {
        mCommonDownloadView.recycled();
    }

    @Override
    public void setChecked(boolean isChecked) {
        // Keeps the inherited mChecked and the visible checkbox in step when the adapter rebinds a
        // row.
        super.setChecked(isChecked);
        mCbSelect.setChecked(isChecked);
    }
}
