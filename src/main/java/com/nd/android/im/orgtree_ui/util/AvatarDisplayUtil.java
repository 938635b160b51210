/*
 * Loads a user's avatar into an ImageView through NDAvatarLoader, using the application context.
 */
package com.nd.android.im.orgtree_ui.util;

import android.content.Context;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

public class AvatarDisplayUtil {

    public AvatarDisplayUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The pixel size is taken from cs_file_size and forced on the loader, and the avatar is
     * cropped to a circle unless isRound is false. Any exception, including one caused by a null
     * cs_file_size, is logged under "AbstractAvatarManager" and not rethrown.
     */
    public static void displayAvatar(String uid, ImageView imageView, boolean isRound, CsManager.CS_FILE_SIZE cs_file_size) {
        try {
            Context context = AppFactory.instance().getApplicationContext();
            int size = cs_file_size.getSize();
            NDAvatarDisplay ndAvatarDisplay = NDAvatarLoader.with(context).forceSize(size).uid(uid);
            if (!isRound) {
                ndAvatarDisplay.noCircle();
            }
            ndAvatarDisplay.into(imageView);
        } catch (Exception e) {
            Logger.e("AbstractAvatarManager", "displayAvatar error : " + e.toString());
        }
    }
}
