/*
 * Adds nothing to AlbumPageNotHeldListener, so a click only toasts the clicked button's label as
 * unprovided.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Context;

class PersonalAlbumListener extends AlbumPageNotHeldListener {

    PersonalAlbumListener(Context context, Activity activity) {
        super(context);
    }
}
