/*
 * Video content of a chat item. It reuses ChatItemView_Picture's binding and click flow by
 * pointing mImageView at the video thumbnail, and adds a duration label. The viewer gets a
 * VideoInfo built from the original path as the video, plus the thumbnail, big thumbnail, size and
 * md5.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.module_im.R;
import com.nd.module_im.im.util.PictureKeyMessageUtil;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * 视频消息：显示封面与时长，点击打开大图浏览
 */
public class ChatItemView_Video extends ChatItemView_Picture {
    ImageView mCurrentThumbView;
    private TextView mTvDuration;

    public ChatItemView_Video(Context context, boolean isSelf) {
        super(context, isSelf);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_list_item_video, parent, false);
        mCurrentThumbView = (ImageView) view.findViewById(R.id.iv_chat_video_thumb);
        // This assignment makes the inherited bindContent and getImageView use the video
        // thumbnail.
        mImageView = mCurrentThumbView;
        mTvDuration = (TextView) view.findViewById(R.id.tv_chat_video_duration);
        return view;
    }

    @Override
    protected void bindContent(@NonNull ISDPMessage message) {
        // The parent bind runs first so mPictureKey and the thumbnail are set before the duration.
        super.bindContent(message);
        // Messages that are not video show a duration of 0 through the same im_chat_duration
        // format.
        int duration = message instanceof IVideoMessage ? ((IVideoMessage) message).getVideoFile().getDuration() : 0;
        mTvDuration.setText(getContext().getString(R.string.im_chat_duration, duration));
    }

    @Nullable
    @Override
    public Info getThumbAndFullInfo() {
        return mPictureKey == null ? null : VideoInfo.newBuilder()
                .videoUrl(PictureKeyMessageUtil.getOriginalPath(mPictureKey))
                .thumb(PictureKeyMessageUtil.getThumbPath(mPictureKey))
                .bigthumb(PictureKeyMessageUtil.getBigPath(mPictureKey))
                .size(mPictureKey.getSize())
                .md5(mPictureKey.getMd5())
                .build();
    }
}
