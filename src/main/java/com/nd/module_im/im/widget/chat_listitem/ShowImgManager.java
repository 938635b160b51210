/*
 * Opens a full-screen pager of chat pictures and videos when a chat media item is tapped. On a
 * click, the host activity, found by unwrapping the view's context, supplies the media list;
 * otherwise it comes from the stored picture keys of the conversation. The tapped message's index
 * becomes the start position, and if that message is not in the list, a single item from the
 * Callback is shown instead. The pager calls back getPreviewView to get the on-screen image view
 * for a URL. ChatImgExternalView is the overlay drawn over the pager, and it receives the
 * conversation id, local message id and list-button flag through a Bundle built at click time.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.IGetVideoCache;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SystemShareClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.activity.ChatImageListActivity;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.util.PictureKeyMessageUtil;
import com.nd.module_im.viewInterface.chat.picture.IPictureDataSupplier;
import com.nd.module_im.viewInterface.chat.picture.IPictureLongClickListener;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShowImgManager implements com.nd.android.sdp.common.photoviewpager.Callback{
    /**
     * Supplies the tapped item's data: conversation id, local message id, the fallback single
     * Info, the clicked ImageView and the list view that getPreviewView scans.
     */
    private final Callback mCallback;
    private final PhotoViewExtraDownloader mPhotoViewExtraDownloader;
    /**
     * Optional, and handed to the pager options only when it is non-null at click time.
     */
    private IGetVideoCache mGetVideoCache;

    /**
     * These three keys name the Bundle entries that ChatImgExternalView.getView reads, and
     * onFinish also uses PARAM_LOCAL_MSG_ID as the result Intent's extra key.
     */
    public final static String PARAM_CONVERSATION_ID = "conversation_id";
    public final static String PARAM_LOCAL_MSG_ID = "localMsgId";
    public final static String PARAM_NO_LIST = "isNoList";
    /**
     * Sent to the pager overlay as PARAM_NO_LIST, where true hides the button that opens the image
     * list. Every click assigns it before it is sent.
     */
    private boolean noList = false;

    public ShowImgManager(PhotoViewExtraDownloader photoViewExtraDownloader, Callback callback) {
        mPhotoViewExtraDownloader = photoViewExtraDownloader;
        mCallback = callback;
    }

    public void setVideoCache(IGetVideoCache getVideoCache) {
        mGetVideoCache = getVideoCache;
    }

    /**
     * One listener instance is shared by every item using this manager. It maps the clicked view
     * to its ImageView, which the pager receives as its imageView option.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShowImgManager.this.onClick(mCallback.getImageView(v));
        }
    };

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    private void onClick(final ImageView v) {
        Context context = v.getContext();
        List<PictureKeyMessage> pictureKeyList;
        // Both the data source and the long-click menu depend on whether this unwrapped activity
        // implements the picture interfaces.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (activity instanceof IPictureDataSupplier) {
            pictureKeyList = ((IPictureDataSupplier) activity).getMessagesWithPicture();
            noList = !((IPictureDataSupplier) activity).isNeedPicListButton();
        } else {
            noList = false;
            // Without a supplying host, the conversation's stored picture keys are loaded through
            // a filter. When the smiley mall is enabled, the filter drops smiley messages whose
            // emotion comes from the mall.
            pictureKeyList = PictureKeyTableOperator.getPictureKeyList(mCallback.getConversationId(), new PictureKeyTableOperator.PictureKeyFilter() {
                @Override
                public boolean isValid(PictureKeyMessage pictureKeyMessage) {
                    String dentryId = pictureKeyMessage.getUrl();
                    if (CommonUtils.isSmileyMessage(dentryId) && IMComConfig.hasSmileyMall()) {
                        dentryId = dentryId.replace("smiley://", "");
                        if (EmotionManager.getInstance().isEmotionFromMall(dentryId)) {
                            return false;
                        }
                    }
                    return true;
                }
            });
        }
        // A value of -1 means the tapped message's local id was not found among the picture keys.
        int listIndex = -1;
        ArrayList<Info> picInfos = new ArrayList<Info>();
        if (pictureKeyList != null && !pictureKeyList.isEmpty()) {
            String localId = mCallback.getLocalMsgId();
            for (int i = 0; i < pictureKeyList.size(); i++) {
                PictureKeyMessage pictureKeyMessage = pictureKeyList.get(i);
                // The loop has no break, so if two keys share the id, the later index wins, and an
                // Info is still built for every key.
                if (pictureKeyMessage.getPictureId().equals(localId)) {
                    listIndex = i;
                }
                String thumbPath = PictureKeyMessageUtil.getThumbPath(pictureKeyMessage);
                String fullPath = PictureKeyMessageUtil.getBigPath(pictureKeyMessage);
                // Whether an entry is a video is decided from its file name. A video uses the
                // original path as its stream URL and the big path as its large thumbnail.
                boolean isVideo = PictureKeyTableOperator.isVideo(pictureKeyMessage.getName());
                Info info;
                if(isVideo){
                    String videoUrl = PictureKeyMessageUtil.getOriginalPath(pictureKeyMessage);
                    info = VideoInfo.newBuilder()
                            .videoUrl(videoUrl)
                            .thumb(thumbPath)
                            .bigthumb(fullPath)
                            .size(pictureKeyMessage.getSize())
                            .md5(pictureKeyMessage.getMd5())
                            .build();
                }else {
                    // The original URL is set only when hasOrigin() is exactly 1, otherwise it is
                    // left null.
                    String orginPath = pictureKeyMessage.hasOrigin() == 1 ? PictureKeyMessageUtil.getOriginalPath(pictureKeyMessage) : null;
                    info = PicInfo.newBuilder()
                            .previewUrl(thumbPath)
                            .origUrl(orginPath)
                            .url(fullPath)
                            .size(pictureKeyMessage.getSize())
                            .md5(pictureKeyMessage.getMd5())
                            .build();
                }
                picInfos.add(info);
            }
        }
        //启动单图模式
        if (listIndex == -1) {
            // This single-item mode also covers a null or empty list. The built list is discarded
            // and the list button hidden, and if the Callback has no Info the click opens nothing.
            noList = true;
            picInfos.clear();
            Info thumbAndFullInfo = mCallback.getThumbAndFullInfo();
            if (thumbAndFullInfo == null) {
                return;
            }
            picInfos.add(thumbAndFullInfo);
            listIndex = 0;
        }

        PluginPictureLongClickListener longClickListener;
        // A host implementing IPictureLongClickListener supplies its own menu, otherwise a default
        // menu with browse, save, share and QR-detect items is built.
        if (activity instanceof IPictureLongClickListener) {
            longClickListener = ((IPictureLongClickListener) activity).getLongClickListener();
        } else {
            longClickListener = new PluginPictureLongClickListener.Builder()
                    .addLongClickItem(new ViewInBrowseClickItem())
                    .addLongClickItem(new SaveClickItem())
                    .addLongClickItem(new SystemShareClickItem())
                    .addLongClickItem(new QRDetectClickItem())
                    .build();
        }
        // The overlay reads these values back in getView, so noList here is the value decided by
        // this click, including the single-item override.
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_CONVERSATION_ID, mCallback.getConversationId());
        bundle.putString(PARAM_LOCAL_MSG_ID, mCallback.getLocalMsgId());
        bundle.putBoolean(PARAM_NO_LIST, noList);

        // Passing this as the callback lets the pager call getPreviewView, and the overlay is
        // given as a class together with its Bundle argument.
        PhotoViewOptions.Builder builder = new PhotoViewOptions.Builder()
                .imageView(v)
                .callback(this)
                .onPictureLongClick(longClickListener)
                .externalView(ChatImgExternalView.class)
                .defaultPosition(listIndex)
                .externalViewArg(bundle);
        if (mGetVideoCache != null) {
            builder.videoCache(mGetVideoCache);
        }
        PhotoViewOptions photoViewOptions = builder.extraDownloader(mPhotoViewExtraDownloader).build();
        // The pager starts from the unwrapped activity, which is the same object the overlay later
        // sets a result on.
        PhotoViewPagerManager.startView(activity, picInfos, photoViewOptions);
    }

    @Override
    public ImageView getPreviewView(String previewUrl) {
        // Only the direct children of the Callback's view parent are scanned, and only while that
        // parent is shown. A picture item matches when its tag equals the URL and returns
        // mImageView, a video item returns mCurrentThumbView. An empty URL, a hidden or null
        // parent, or no match gives null.
        if (!TextUtils.isEmpty(previewUrl)) {
            ViewGroup viewParent = mCallback.getViewParent();
            if (viewParent != null && viewParent.isShown()) {
                int childCount = viewParent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = viewParent.getChildAt(i);
                    if (childAt instanceof ChatItemView_Picture) {
                        Object tag = childAt.getTag();
                        if (previewUrl.equals(tag)) {
                            return ((ChatItemView_Picture) childAt).mImageView;
                        }
                    } else if (childAt instanceof ChatItemView_Video) {
                        Object tag = childAt.getTag();
                        if (previewUrl.equals(tag)) {
                            return ((ChatItemView_Video) childAt).mCurrentThumbView;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Overlay added by the pager on top of the viewer. It holds the list button, closes the viewer
     * when the viewed message is recalled, and reports the local message id as the activity result
     * when the viewer finishes.
     */
    public static class ChatImgExternalView implements IExternalView, View.OnClickListener, OnFinishListener {
        private View mView;
        private String mConversationId;
        private PhotoViewPagerFragment mPhotoViewPagerFragment;
        private String mLocalMsgId;
        private Subscription mRecallSubscription;

        @NonNull
        @Override
        public View getView(Context context, PhotoViewPagerFragment photoViewPagerFragment, Bundle arg) {
            mPhotoViewPagerFragment = photoViewPagerFragment;
            ViewGroup aDecoView = (ViewGroup) photoViewPagerFragment.getView();
            // The fragment's root view is passed only for layout params, and attachToRoot is false
            // because the returned view is placed by the pager.
            mView = LayoutInflater.from(context).inflate(R.layout.im_chat_item_picture_bottom_btn, aDecoView, false);
            boolean noList = arg.getBoolean(PARAM_NO_LIST);
            View gotoImgList = mView.findViewById(R.id.chat_picture_bottom_btn);
            if (noList) {
                gotoImgList.setVisibility(View.GONE);
            }
            gotoImgList.setOnClickListener(this);
            // Registering here makes the fragment call onFinish, which sets the activity result
            // and fades out the overlay.
            photoViewPagerFragment.setOnFinishListener(this);
            mConversationId = arg.getString(PARAM_CONVERSATION_ID);
            mLocalMsgId = arg.getString(PARAM_LOCAL_MSG_ID);
            // 当前消息被撤回时关闭图片浏览
            mRecallSubscription = MessageDispatcher.instance.getMsgRecalled()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<ISDPMessage>() {
                @Override
                public void call(ISDPMessage message) {
                    if (mLocalMsgId.equals(message.getLocalMsgID())){
                        mPhotoViewPagerFragment.exit();
                    }
                }
            });
            // However the viewer closes (exit, or its screen finishing), the overlay leaves the
            // window and the recall subscription ends with it.
            mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    mRecallSubscription.unsubscribe();
                }
            });
            return mView;
        }

        @Override
        public void onClick(View v) {
            // The image list opens at the pager's current position. The viewer's exit is posted
            // 200 ms later on the button, and any exception it throws is printed and not rethrown.
            ChatImageListActivity.start(v.getContext(), mConversationId, mPhotoViewPagerFragment.getCurrentPosition());
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mPhotoViewPagerFragment != null) {
                            mPhotoViewPagerFragment.exit();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }, 200);
        }

        @Override
        public void onFinish() {
            // Sets RESULT_OK on the hosting activity with the viewed message's local id under
            // PARAM_LOCAL_MSG_ID.
            Intent intent = new Intent();
            intent.putExtra(ShowImgManager.PARAM_LOCAL_MSG_ID, mLocalMsgId);
            mPhotoViewPagerFragment.getActivity().setResult(Activity.RESULT_OK, intent);

            // The overlay fades from opaque to transparent over 500 ms, and fillAfter keeps it
            // transparent once the animation ends.
            Animation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            mView.setAnimation(alphaAnimation);
            alphaAnimation.startNow();
        }

    }

    /**
     * Implemented by the chat item that owns the clicked view. getThumbAndFullInfo may return
     * null, and in that case a click on a message missing from the list does nothing.
     */
    interface Callback {
        String getConversationId();

        @Nullable
        Info getThumbAndFullInfo();

        ImageView getImageView(View v);

        ViewGroup getViewParent();

        boolean isSelf();

        String getLocalMsgId();
    }
}
