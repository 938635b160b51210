/*
 * Picture content of a chat item. bindContent looks up the message's PictureKeyMessage, shows its
 * thumbnail through ChatImageLoader and keeps the key. A click opens a viewer through
 * ShowImgManager, which takes this item as its Callback. ShowImgManager reads from it the image
 * view, parent, conversation, local message id and the thumbnail and full-size info.
 * ChatItemView_Video reuses this flow with its own content view and info.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.module_im.R;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.util.PictureKeyMessageUtil;
import com.nd.module_im.im.widget.ChatImageLoader;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 图片消息：显示缩略图，点击打开大图浏览
 */
public class ChatItemView_Picture extends ChatItemView_Base implements PhotoViewDownloadable, ShowImgManager.Callback {
    /**
     * Package-private so ChatItemView_Video can point it at its own thumbnail view.
     */
    ImageView mImageView;
    /**
     * Set on each bind and read later when the viewer asks for info.
     */
    PictureKeyMessage mPictureKey;

    public ChatItemView_Picture(Context context, boolean isSelf) {
        super(context, isSelf);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        mImageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.im_chat_list_item_picture, parent, false);
        return mImageView;
    }

    @Override
    protected void bindContent(@NonNull ISDPMessage message) {
        mPictureKey = PictureKeyMessageUtil.getPictureKey(message);
        String thumb = PictureKeyMessageUtil.getThumbPath(mPictureKey);
        setTag(thumb);
        ChatImageLoader.getInstance().displayImage(thumb, mImageView);
    }

    @Override
    public void setPhotoViewExtraDownloader(PhotoViewExtraDownloader downloader) {
        // Until this is called the image has no click listener from this class. Each call builds a
        // new ShowImgManager and replaces the listener.
        mImageView.setOnClickListener(new ShowImgManager(downloader, this).getOnClickListener());
    }

    @Override
    public String getConversationId() {
        // Needs setData to have run, because getData() is dereferenced.
        return getData().getConversationId();
    }

    @Nullable
    @Override
    public Info getThumbAndFullInfo() {
        // Null before the first bind. Otherwise it carries the thumbnail as preview, the big path
        // as the full url, and the size and md5 from the key.
        return mPictureKey == null ? null : PicInfo.newBuilder()
                .previewUrl(PictureKeyMessageUtil.getThumbPath(mPictureKey))
                .url(PictureKeyMessageUtil.getBigPath(mPictureKey))
                .size(mPictureKey.getSize())
                .md5(mPictureKey.getMd5())
                .build();
    }

    @Override
    public ImageView getImageView(View v) {
        return mImageView;
    }

    @Override
    public ViewGroup getViewParent() {
        // Assumes the parent is a ViewGroup; it is null while the item is not attached.
        return (ViewGroup) getParent();
    }

    @Override
    public boolean isSelf() {
        return mIsSelf;
    }

    @Override
    public String getLocalMsgId() {
        return getData().getLocalMsgID();
    }
}
