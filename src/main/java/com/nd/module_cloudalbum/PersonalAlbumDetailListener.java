/*
 * Inherits all behaviour from AlbumPageNotHeldListener: clicking toasts the button's label as an
 * unprovided page.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Context;

class PersonalAlbumDetailListener extends AlbumPageNotHeldListener {

    PersonalAlbumDetailListener(Context context, Activity activity) {
        super(context);
    }
}
