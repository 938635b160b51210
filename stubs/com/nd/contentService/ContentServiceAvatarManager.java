// Stand-in for the content service SDK's avatar helper (com.nd.contentService.ContentServiceAvatarManager),
// which no registry serves: a user's avatar is the user centre's, shown through NDAvatarLoader; its
// address is UCManager's.
package com.nd.contentService;

import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public final class ContentServiceAvatarManager {
    private ContentServiceAvatarManager() {
    }

    /**
     * @param circle       whether the image is cropped to a circle
     * @param defaultImage shown while loading and when loading fails
     */
    public static DisplayImageOptions getDisplayOptions(boolean circle, int defaultImage) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage).showImageOnFail(defaultImage).showImageForEmptyUri(defaultImage)
                .cacheInMemory(true).cacheOnDisk(true);
        if (circle) {
            builder.displayer(new CircleBitmapDisplayer());
        }
        return builder.build();
    }

    public static String getDisplayUri(long uid) {
        return UCManager.getInstance().getAvatarWithUid(uid, null, 0);
    }

    public static void displayAvatar(long uid, ImageView imageView) {
        NDAvatarLoader.with(imageView.getContext()).uid(uid).into(imageView);
    }

    public static void displayAvatar(long uid, ImageView imageView, CsManager.CS_FILE_SIZE size) {
        displayAvatar(uid, imageView, true, size);
    }

    public static void displayAvatar(long uid, ImageView imageView, boolean circle, CsManager.CS_FILE_SIZE size) {
        NDAvatarDisplay display = NDAvatarLoader.with(imageView.getContext()).forceSize(size.getSize()).uid(uid);
        if (!circle) {
            display.noCircle();
        }
        display.into(imageView);
    }
}
