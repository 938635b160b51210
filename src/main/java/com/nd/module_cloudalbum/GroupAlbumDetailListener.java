/*
 * Adds nothing to AlbumPageNotHeldListener: a click toasts the clicked button's label as an
 * unprovided page.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Context;

class GroupAlbumDetailListener extends AlbumPageNotHeldListener {

    GroupAlbumDetailListener(Context context, Activity activity) {
        super(context);
    }
}
