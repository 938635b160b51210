package com.nd.sdp.live.core.base.model;

import android.content.Context;
import android.widget.ImageView;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nd.smartcan.frame.util.CloudHost;

/**
 * What the live module asks of the platform: the user, images, and the reward and red envelope
 * components' pages.
 */
public class SmartLiveSDPManager {

    public static final SmartLiveSDPManager instance = new SmartLiveSDPManager();

    public long getCurrentUserID() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /**
     * Opens the reward component's page for the anchor (the payment is that component's).
     */
    public static void startReward(String rewardType, String goodsId, String toUid, String toName, String toAvatar,
                                   String note, String objectId, String objectType, String extra, ICallBackListener listener) {
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.playingreward/prReward?reward_type=" + rewardType
                + "&to_uid=" + toUid + "&object_id=" + objectId + "&object_type=" + objectType), listener);
    }

    /**
     * Opens the red envelope component's page of the chat room.
     */
    public static void sendRedpacket(Context context, String convId, String roomId, String memberNum) {
        AppFactory.instance().goPage(context, "cmp://com.nd.social.redenvelope/redenvelope_room_page?conv_id=" + convId
                + "&room_id=" + roomId + "&member_num=" + memberNum);
    }

    /**
     * Shows the image at the address (through the cloud setting), the default while it loads or when there is none.
     */
    public static void displayImage(ImageView view, String url, int defaultRes) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).cacheInMemory(true).build();
        loader.displayImage(url == null || url.isEmpty() ? null : CloudHost.resolve(url), view, options);
    }
}
