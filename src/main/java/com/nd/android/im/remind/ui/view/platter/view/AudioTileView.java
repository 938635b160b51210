/*
 * Audio tile in a reminder platter. It copies editability from its tile, shows the audio duration
 * in whole seconds, handles clicks itself, and sizes itself as a square of about a third of the
 * screen width.
 */
package com.nd.android.im.remind.ui.view.platter.view;

import android.content.Context;
import android.widget.AbsListView;

import com.nd.android.im.remind.ui.view.platter.tile.AudioTile;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMAudioTileView;

public class AudioTileView extends DefaultIMAudioTileView {

    public AudioTileView(Context context) {
        super(context);
    }

    @Override
    protected void initEvent(){
        super.initEvent();
        // Registered after the base events, so clicks on the whole tile reach this view's own
        // listener.
        setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        setEditable(mTile.isEditable());
        //渲染文件时长
        int audioLength = ((AudioTile)mTile).getAudioContent().getDuration();
        // The duration is divided by 1000 with integer division, which truncates. A duration of
        // 2500 shows as 2.
        String strDuration = String.format(getResources().getString(R.string.editwidget_audio_duration), audioLength/1000);
        mTv_duration.setText(strDuration);
    }

    @Override
    protected void initViewSize() {
        int realWidth = getResources().getDisplayMetrics().widthPixels;//TODO 是除padding前的宽度,有问题再改吧
        // A 1080 px wide screen with a 24 px padding gives 1080 / 3 - 24 = 336 px for both width
        // and height.
        int itemWidth = realWidth / 3- getResources().getDimensionPixelSize(R.dimen.editwidget_windows_left_right_padding);
        AbsListView.LayoutParams lyp = (AbsListView.LayoutParams)getLayoutParams();
        // Existing params are reused and resized. The cast assumes the parent is an
        // AbsListView-based list and throws if it is not.
        if (lyp == null){
            lyp = new AbsListView.LayoutParams(itemWidth,itemWidth);
        }else{
            lyp.width = itemWidth;
            lyp.height = itemWidth;
        }

        setLayoutParams(lyp);
    }

}
