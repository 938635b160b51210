/*
 * Adds nothing to AlbumPageNotHeldListener: a click only toasts the clicked button's label as
 * unprovided.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Context;

class GroupPhotoDetailListener extends AlbumPageNotHeldListener {

    GroupPhotoDetailListener(Context context, Activity activity) {
        super(context);
    }
}
