/*
 * Fills the media area of a microblog item with its attachments and opens the photo/video viewer
 * on a click. The constructor inflates three stubs and creates two adapters that share one click
 * listener; updateView then hides every part and picks a layout. The lists mPictureList and
 * mAVList, filled by MultiMediaDisplayProcess, and the mIsLocalMicroblog flag are shared state
 * that the click listener and viewPictureOrVideo read later. Without a privilege layout and with
 * at most nine pictures, audio/video and pictures share one grid. Otherwise audio/video get their
 * own grid, and the pictures go to the privilege layout or the grid.
 */
package com.nd.android.weiboui.widget.weibo.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MultiMediaAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.WrapContentGridView;
import com.nd.android.weiboui.widget.gif.GifImageView;
import com.nd.android.weiboui.widget.privilege.MultiPictureLayout;
import com.nd.android.weiboui.widget.weibo.MultiMediaDisplayProcess;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import utils.EventAspect;

/**
 * 用于处理微博中的多媒体块中的控件。
 */
public class MicroblogMultiMediaHolder {
    private final static String TAG = MicroblogMultiMediaHolder.class.getSimpleName();

    private Context mContext;

    private MicroblogInfoExt mMicroblog;
    /**
     * True when shown on the detail page; only then can a single GIF be shown on its own.
     */
    private boolean mIsFromDetail;

    // 对于多媒体的信息
    private boolean mIsLocalMicroblog;
    private int mRequestCode;

    private ViewGroup mImageContainer;
    private MultiMediaAdapter mAVAdapter;
    private MultiMediaAdapter mPicAdapter;
    private WrapContentGridView mAVGridView;
    private WrapContentGridView mPicGridView;
    private GifImageView mGifImageView;
    private ImageView mPreShow;
    /**
     * Width available for the single GIF: the layout width less the large margin.
     */
    private int mGridViewWidth;

    private MultiPictureLayout mMultiPicLayout;
    /**
     * Both lists are filled by generateMultiMediaAttachList and kept after display, so a later
     * click can rebuild the viewer list from them.
     */
    private ArrayList<AttachInfo> mPictureList = new ArrayList<>();
    private ArrayList<AttachInfo> mAVList = new ArrayList<>();

    private View mAVDevider;

    public MicroblogMultiMediaHolder(Context context, View containerView, boolean isFromDetail, int requestCode) {
        this.mContext = context;

        PrivilegePictureManger.readPrivilegeLayoutPicJson();

        ViewStub stub = (ViewStub) containerView.findViewById(R.id.vsMultiMedia);
        ViewStub stubForAV = (ViewStub) containerView.findViewById(R.id.vsMultMediaAV);
        ViewStub stubForMulitImage = (ViewStub) containerView.findViewById(R.id.vsMultiMediaPrevilegePic);

        // A ViewStub can be inflated only once and is then replaced in the hierarchy, so a holder
        // must be created once per container view; a second holder would find no stubs.
        stub.inflate();
        stubForAV.inflate();
        stubForMulitImage.inflate();

        mMultiPicLayout = (MultiPictureLayout) containerView.findViewById(R.id.rlPrivilegeImageContainer);
        mAVGridView = (WrapContentGridView) containerView.findViewById(R.id.AVGridView);
        mImageContainer = (RelativeLayout) containerView.findViewById(R.id.rlImageContainer);
        mPicGridView = (WrapContentGridView) containerView.findViewById(R.id.gvImageContent);

        mAVDevider = containerView.findViewById(R.id.AVDevider);

        mIsFromDetail = isFromDetail;
        mRequestCode = requestCode;

        // mDisplayListener is already set here, because field initializers run before the
        // constructor body.
        mPicAdapter = new MultiMediaAdapter(context, mPicGridView, false, mDisplayListener, false);
        mAVAdapter = new MultiMediaAdapter(context, mAVGridView, false, mDisplayListener, false);
    }

    /**
     * 最主要的public函数，根据微博的附件更新View。
     */
    public void updateView(MicroblogInfoExt microblog) {
        mMicroblog = microblog;

        Activity activity = null;
        // A context that cannot be turned into an Activity is only logged and the content is still
        // built, since the generate methods do not read the activity.
        try {
            activity = StyleUtils.contextThemeWrapperToActivity(mContext);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (activity == null) {
            WeiboLogTool.e(TAG, "updateContentViewStub but context is not an Activity ");
        }

        // 设置默认的View点位状态
        mAVGridView.setVisibility(View.GONE);
        // Hides the grids, the privilege layout and the divider on each call, so parts from a
        // previous microblog do not stay visible; the generate methods then show only what the new
        // one needs.
        mPicGridView.setVisibility(View.GONE);
        mMultiPicLayout.setVisibility(View.GONE);
        mAVDevider.setVisibility(View.GONE);

        generateContent(activity, mMicroblog);
    }

    private void generateContent(@android.support.annotation.NonNull Activity activity, @android.support.annotation.NonNull MicroblogInfoExt microblog) {
        mIsLocalMicroblog = UiBusinessHelper.checkIsLocalMicroblog(microblog);
        // The layout id selects a privilege picture layout; when it is empty, the choice falls to
        // the picture count.
        String layoutId = MultiMediaDisplayProcess.generateLayoutIdIfExist(microblog, mIsLocalMicroblog);
        // Splits the attachments into pictures and audio/video, placing them in the two shared
        // lists that later clicks read.
        MultiMediaDisplayProcess.generateMultiMediaAttachList(microblog, mIsLocalMicroblog, mPictureList, mAVList);

        // 不存在特权layout ID且图片数量不超过9的情况.
        if (TextUtils.isEmpty(layoutId) && mPictureList.size() <= 9) {
            // One grid holds both kinds here; for example, 1 video and 3 pictures give a four-cell
            // grid with the video first.
            generateTraditionalContent(activity, microblog, mIsLocalMicroblog, true);
        } else {
            // When no bean is found, the pictures go to the ordinary grid without audio/video,
            // which already sit in their own grid.
            LayoutBean mLayoutBean = PrivilegePictureManger.getLayoutBeanUsingId(layoutId);
            // 生成音视频
            generateStreamContent(activity, microblog, mIsLocalMicroblog);

            // 有音视频 需要添加分割线
            if (mPictureList.size() > 0 && mAVList.size() > 0)
                mAVDevider.setVisibility(View.VISIBLE);

            // 存在特殊排版
            if (mLayoutBean != null) {
                // 生成图片
                generateMultiImageContent(microblog, mIsLocalMicroblog, mLayoutBean);
            } else {
                generateTraditionalContent(activity, microblog, mIsLocalMicroblog, false);
            }

        }
    }

    /**
     * 生成歌曲和视频
     *
     * @param activity activity
     * @param microblog microblog
     * @param isLocalMicroblog isLocalMicroblog
     */
    private void generateStreamContent(@android.support.annotation.NonNull Activity activity, @android.support.annotation.NonNull MicroblogInfoExt microblog, boolean isLocalMicroblog) {

        // The audio/video grid stays hidden when the list is empty, as updateView left it.
        if (mAVList.size() > 0) {
            mAVGridView.setVisibility(View.VISIBLE);
            mAVAdapter.setDisplayAttachInfosForAV(microblog, mAVList, isLocalMicroblog, mIsFromDetail);
        }
    }

    /**
     * @param activity activity
     * @param microblog microblog
     * @param isLocalMicroblog isLocalMicroblog
     * @param isNeedAVAttaches 是否需要生成音乐、视频
     */
    private void generateTraditionalContent(@android.support.annotation.NonNull Activity activity, @android.support.annotation.NonNull MicroblogInfoExt microblog, boolean isLocalMicroblog, boolean isNeedAVAttaches) {
        // Audio/video come before pictures, the same order viewPictureOrVideo uses.
        ArrayList<AttachInfo> mAttachInfoList = new ArrayList<>();
        if (isNeedAVAttaches) mAttachInfoList.addAll(mAVList);
        mAttachInfoList.addAll(mPictureList);

        // The standalone GIF path needs the detail page, exactly one attachment, and that
        // attachment to be a GIF picture; anything else goes to the grid adapter.
        if (mIsFromDetail && mAttachInfoList.size() == 1) {
            // 显示单张图片
            final AttachInfo attachInfo = mAttachInfoList.get(0);

            // 类型0为图片
            if (attachInfo.type == 0 && ImageUtils.isGifForWeibo(attachInfo.imageExt, attachInfo.getUri())) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.weibo_view_detail_gif, null);
                mGifImageView = (GifImageView) view.findViewById(R.id.ivGif);
                mPreShow = (ImageView) view.findViewById(R.id.ivPreShow);
                mGridViewWidth = WeiboUtil.getLayoutWithExceptMargin(mContext, R.dimen.weibo_margin_large);
                // The size comes from the attachment scaled to the available width; the result
                // holds the width, then the height.
                int[] size = MultiMediaDisplayProcess.resizeImageSize(attachInfo, mGridViewWidth, isLocalMicroblog, mIsFromDetail);
                mImageContainer.addView(view, new ViewGroup.LayoutParams(size[0], size[1]));

                final String sourceUrl = attachInfo.getImageOriginal();
                // Loads the original image so the loader caches it; when loading completes, the
                // cached file path is handed to the GIF view, which replaces the preview.
                ImageLoader.getInstance().loadImage(sourceUrl, GlobalSetting.getWeiboCacheOpt(), new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        mPicGridView.setVisibility(View.GONE);
                        mPreShow.setVisibility(View.GONE);
                        mGifImageView.setVisibility(View.VISIBLE);
                        mGifImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                viewPictureOrVideo(attachInfo);
                            }
                        });
                        // Reads the file that the loader's disk cache holds for the original URL;
                        // a missing file only prints a stack trace, and the preview is already
                        // hidden by then.
                        String gifPath = ImageLoader.getInstance().getDiskCache().get(sourceUrl).getAbsolutePath();
                        try {
                            mGifImageView.setGifImage(gifPath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Shows the thumbnail in the preview until the original finishes loading.
                ImageLoader.getInstance().displayImage(attachInfo.getImageThumbUrl(), mPreShow, GlobalSetting.getWeiboCacheOpt());

                // Returning here keeps the single GIF out of the picture grid.
                return;
            }
        }

        mPicAdapter.setDisplayAttachInfos(microblog, mAttachInfoList, isLocalMicroblog, mIsFromDetail);
    }

    /**
     * @param microblog microblog
     * @param isLocalMicroblog isLocalMicroblog
     * @param layoutBean 自定义排版Bean
     */
    private void generateMultiImageContent(@android.support.annotation.NonNull MicroblogInfoExt microblog, boolean isLocalMicroblog, LayoutBean layoutBean) {
        mMultiPicLayout.setVisibility(View.VISIBLE);
        mMultiPicLayout.generatePattern(layoutBean, mPictureList, null, mDisplayListener, isLocalMicroblog);
    }

    /**
     * 点击AttachInfo图片观看的监听。
     */
    private AttachViewFactory.onAttachActionListener mDisplayListener = new AttachViewFactory.onAttachActionListener() {

        @Override
        public boolean onAttachItemClick(View view, final AttachInfo attachInfo) {

            boolean bNeedLongClick = true;
            // Local microblogs, or a click before any microblog is set, open nothing and return
            // true; for others, pictures and videos open the viewer and return true, while any
            // other type, such as audio, returns false.
            if (!mIsLocalMicroblog && mMicroblog != null) {
                // 类型0为图片，类型2为视频
                if (attachInfo.type == 0 || attachInfo.type == 2) {
                    viewPictureOrVideo(attachInfo);
                    bNeedLongClick = true;
                } else {
                    bNeedLongClick = false;
                }
            }
            return bNeedLongClick;
        }

        @Override
        public void onAttachDelete(AttachInfo attachInfo) {

        }

    };

    /**
     * @param targetAttach 被点击的附件
     */
    private void viewPictureOrVideo(AttachInfo targetAttach) {
        int select = 0;
        ArrayList<Info> infos = new ArrayList<>();
        String currentPath = null;
        // Both videos and pictures take their URL settings from the picture adapter's config.
        AttachViewFactory.AttachViewConfig attachViewConfig = mPicAdapter.generateAttachViewConfig();
        boolean hasAudio = false;
        ArrayList<AttachInfo> mAttachInfoList = new ArrayList<>();
        // Same order as the mixed grid: audio/video first, then pictures.
        mAttachInfoList.addAll(mAVList);
        mAttachInfoList.addAll(mPictureList);
        int size = mAttachInfoList.size();
        for (int i = 0; i < size; i++) {
            // Only videos and pictures get viewer entries, while audio only sets hasAudio. For
            // example, with video V and pictures P1 and P2, clicking P2 gives infos [V, P1, P2]
            // and select 2.
            AttachInfo attach = mAttachInfoList.get(i);
            // 类型2为视频，类型0为图片，类型1为音频
            if (attach.type == 2) {
                Log.e(TAG, attach.getUri());
                infos.add(VideoInfo.newBuilder().videoUrl(WeiboUtil.getAutioOrVideoPath(attach, attachViewConfig.isLocal, attachViewConfig.isEditMode)).thumb(PhotoViewUtil.getVideoThumb(attach, attachViewConfig)).bigthumb(PhotoViewUtil.getVideoBigThumb(attach, attachViewConfig)).size(attach.size).build());
                // Matching is by URI, so if two attachments share one, the later one wins.
                if (attach.getUri().equals(targetAttach.getUri())) {
                    select = infos.size() - 1;
                    // The thumbnail URL also serves as the tag used below to find the clicked
                    // ImageView that is passed to the viewer.
                    currentPath = PhotoViewUtil.getVideoThumb(attach, attachViewConfig);
                    EventAspect.statisticsEvent(mContext, "social_weibo_view_video", null);

                }
            } else if (attach.type == 0) {
                infos.add(PicInfo.newBuilder().previewUrl(PhotoViewUtil.getImgPreviewUrl(attach, attachViewConfig)).url(PhotoViewUtil.getImgOrigUrl(attach, attachViewConfig)).size(attach.size).build());
                if (attach.getUri().equals(targetAttach.getUri())) {
                    select = infos.size() - 1;
                    currentPath = PhotoViewUtil.getImgPreviewUrl(attach, attachViewConfig);
                    EventAspect.statisticsEvent(mContext, "social_weibo_view_original_picture", null);

                }
            } else if (attach.type == 1) {
                hasAudio = true;
            } else if (attach.getUri().equals(targetAttach.getUri())) {
                select = i;
            }
        }
        // Audio is not in infos, so select already holds the target's index in infos. For example,
        // with audio at 0 and the target picture at 1, select is 0.
        Activity activity = null;
        try {
            activity = StyleUtils.contextThemeWrapperToActivity(mContext);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Without an Activity the viewer cannot start, so the click is dropped after logging.
        if (activity == null) {
            WeiboLogTool.e(TAG, "viewPictureOrVideo but context is not an Activity ");
            return;
        }
        View root = activity.getWindow().getDecorView();
        // Searches the whole window for the view tagged with the target's URL; iv may be null when
        // no view carries that tag.
        ImageView iv = (ImageView) root.findViewWithTag(currentPath);
        PhotoViewOptions.Builder builder = new PhotoViewOptions.Builder();
        builder.imageView(iv);
        builder.callback(new Callback() {
            @Override
            public ImageView getPreviewView(String tag) {
                // Only the picture grid is searched; any exception, such as a tagged view that is
                // not an ImageView, gives null.
                ImageView iv;
                try {
                    iv = (ImageView) mPicGridView.findViewWithTag(tag);
                } catch (Exception e) {
                    e.printStackTrace();
                    iv = null;
                }
                return iv;
            }
        }).onPictureLongClick(GlobalSetting.getPicLongClickListener(mContext));
        // Opens the pager at select, the target's index in infos.
        PhotoViewOptions options = builder.defaultPosition(select).build();
        PhotoViewPagerManager.startView(activity, infos, options);
    }
}
