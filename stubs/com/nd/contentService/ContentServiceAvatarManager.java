// Stand-in for the content service SDK's avatar manager (com.nd.contentService.ContentServiceAvatarManager),
// which no registry serves: shows a user's avatar by handing on to NDAvatarLoader.
package com.nd.contentService;

import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.smartcan.content.CsManager;

public final class ContentServiceAvatarManager {

    private ContentServiceAvatarManager() {
    }

    /** Shows the user's avatar, cropped round, at the given size. */
    public static void displayAvatar(long uid, ImageView imageView, CsManager.CS_FILE_SIZE size) {
        displayAvatar(uid, imageView, true, size);
    }

    /** Shows the user's avatar at the given size, cropped round when asked. */
    public static void displayAvatar(long uid, ImageView imageView, boolean circle, CsManager.CS_FILE_SIZE size) {
        NDAvatarDisplay display = NDAvatarLoader.with(imageView.getContext()).forceSize(size.getSize()).uid(uid);
        if (!circle) {
            display.noCircle();
        }
        display.into(imageView);
    }
}
