/*
 * Opens a page by its component address through AppFactory; both methods pass the context and
 * address through unchanged, so they behave the same.
 */
package com.nd.hy.e.train.certification.data.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public final class TrainGoPageUtil {

    private TrainGoPageUtil() {
    }

    public static void goPage(Context context, String cmp) {
        AppFactory.instance().goPage(context, cmp);
    }

    public static void goPageWithContext(Context context, String cmp) {
        AppFactory.instance().goPage(context, cmp);
    }
}
