/*
 * Creates one view per microblog attachment. Audio becomes a centred text showing its duration,
 * video becomes a frame with a thumbnail and a centred play label above it, and anything else
 * becomes a plain thumbnail. Thumbnails load through Universal Image Loader with the weibo cache
 * options. The config is only handed to PhotoViewUtil to choose which URL to load. A click on the
 * returned view goes to the listener's onAttachItemClick.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 微博多媒体附件的视图：图片与视频为缩略图（以其地址为 tag，大图浏览据此找到它），视频盖上播放标记，
 * 语音为时长；点击交给监听者
 */
public final class AttachViewFactory {

    /**
     * Callbacks for the attachment views; createAttachView passes the top-level view it built as
     * the clicked view.
     */
    public interface onAttachActionListener {
        /**
         * @return 是否还要处理长按
         */
        boolean onAttachItemClick(View view, AttachInfo attachInfo);

        void onAttachDelete(AttachInfo attachInfo);
    }

    /**
     * 附件所在：本地的微博（附件为文件），编辑中（发布页）
     */
    public static class AttachViewConfig {
        public boolean isLocal;
        public boolean isEditMode;
    }

    private AttachViewFactory() {
    }

    public static View createAttachView(Context context, final AttachInfo attachInfo, AttachViewConfig config,
                                        final onAttachActionListener listener) {
        View view;
        if (attachInfo.type == AttachInfo.TYPE_AUDIO) {
            TextView audio = new TextView(context);
            audio.setGravity(Gravity.CENTER);
            audio.setText(context.getString(R.string.weibo_attach_audio, attachInfo.duration));
            view = audio;
        } else if (attachInfo.type == AttachInfo.TYPE_VIDEO) {
            FrameLayout video = new FrameLayout(context);
            // The thumbnail is added first, so the play label that follows is drawn on top of it.
            video.addView(thumb(context, PhotoViewUtil.getVideoThumb(attachInfo, config)));
            TextView play = new TextView(context);
            play.setText(R.string.weibo_attach_video_play);
            video.addView(play, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            view = video;
        } else {
            view = thumb(context, PhotoViewUtil.getImgPreviewUrl(attachInfo, config));
        }
        // The listener is called without a null check, so callers must pass a non-null listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAttachItemClick(v, attachInfo);
            }
        });
        return view;
    }

    /**
     * CENTER_CROP fills the view and crops the overflow. The URL is set as the tag before loading
     * starts.
     */
    private static ImageView thumb(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(url);
        ImageLoader.getInstance().displayImage(url, imageView, GlobalSetting.getWeiboCacheOpt());
        return imageView;
    }
}
