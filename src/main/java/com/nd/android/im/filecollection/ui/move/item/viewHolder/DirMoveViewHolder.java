/*
 * Holds one folder row in the move list. Binding, download and recycling are delegated to an
 * ICommonDownloadView that shares the row's view. When the row is disabled, the folder icon is
 * swapped and the name text is dimmed.
 */
package com.nd.android.im.filecollection.ui.move.item.viewHolder;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

public class DirMoveViewHolder extends BaseMoveViewHolder {

    protected TextView mTvName;
    protected ImageView mIvIcon;

    protected ICommonDownloadView mCommonDownloadView;

    /**
     * init runs only after mCommonDownloadView is assigned, because init calls it first.
     */
    public DirMoveViewHolder(View itemView, ICommonDownloadView commonDownloadView){
        super(itemView);
        this.mCommonDownloadView = commonDownloadView;
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void init(){
        mCommonDownloadView.init();
        mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void setData(ICSEntity data) {
        super.setData(data);
        mCommonDownloadView.setData(data);
    }

    @Override
    public void download() {
        mCommonDownloadView.download();
    }

    @Override
    public void recycled(){
        mCommonDownloadView.recycled();
    }

    /**
     * Both branches set the icon and the color, so a reused row that was disabled gets restored.
     * Disabled rows use clouddisk_icon_folder_not and the sub-title color, and enabled rows use
     * the normal folder icon and the title color.
     */
    @Override
    public void setDisabled(boolean isDisabled) {
        super.setDisabled(isDisabled);
        Resources resources = itemView.getResources();
        if (isDisabled) {
            mIvIcon.setImageDrawable(resources.getDrawable(R.drawable.clouddisk_icon_folder_not));
            mTvName.setTextColor(resources.getColor(R.color.cscollection_text_title_sub_color));
        } else {
            mIvIcon.setImageDrawable(resources.getDrawable(R.drawable.clouddisk_icon_folder));
            mTvName.setTextColor(resources.getColor(R.color.cscollection_text_title_color));
        }
    }

}
