/*
 * Inherits all behaviour from AlbumPageNotHeldListener, so a click only toasts the button's label.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Context;

class GroupAlbumListener extends AlbumPageNotHeldListener {

    GroupAlbumListener(Context context, Activity activity) {
        super(context);
    }
}
