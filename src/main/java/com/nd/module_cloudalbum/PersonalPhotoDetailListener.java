/*
 * Inherits all behaviour from AlbumPageNotHeldListener: a click toasts the button's label as an
 * unprovided page.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Context;

class PersonalPhotoDetailListener extends AlbumPageNotHeldListener {

    PersonalPhotoDetailListener(Context context, Activity activity) {
        super(context);
    }
}
