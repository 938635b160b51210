// Stand-in for the content service SDK's avatar display (com.nd.contentService.ContentServiceAvatarManager),
// which no registry serves: a user's avatar from the content service, shown through NDAvatarLoader.
package com.nd.contentService;

import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.smartcan.content.CsManager;

public final class ContentServiceAvatarManager {

    private ContentServiceAvatarManager() {
    }

    /** Shows the user's avatar at the size, cropped to a circle when asked. */
    public static void displayAvatar(long uid, ImageView imageView, boolean circle, CsManager.CS_FILE_SIZE size) {
        NDAvatarDisplay display = NDAvatarLoader.with(imageView.getContext()).forceSize(size.getSize()).uid(uid);
        if (!circle) {
            display.noCircle();
        }
        display.into(imageView);
    }
}
