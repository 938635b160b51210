/*
 * Builds a centered Toast whose view shows an icon beside a message; the string-resource overload
 * resolves the text and delegates to the CharSequence one. The toast is returned without being
 * shown, so callers must call show() themselves.
 */
package com.nd.sdp.android.common.res.widget;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 吐司
 */

public final class NDToast {
    public NDToast() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings ("deprecation")
    public static Toast make(Activity context, @DrawableRes int resId, @StringRes int strText) {
        return make(context, resId,context.getText(strText));
    }

    @SuppressWarnings ("deprecation")
    public static Toast make(Activity context, @DrawableRes int resId, CharSequence  strText) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View toastRoot = inflater.inflate(R.layout.common_toast_with_icon,
                (ViewGroup) context.findViewById(R.id.llToast));
        // The inflated layout must contain android.R.id.message and ivToast, because a missing
        // view makes the following setter throw a NullPointerException.
        TextView message = (TextView) toastRoot.findViewById(android.R.id.message);
        message.setText(strText);

        ImageView icon = (ImageView) toastRoot.findViewById(R.id.ivToast);
        icon.setImageResource(resId);

        Toast toast = new Toast(context);
        // Zero x and y offsets keep the toast exactly at the center of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastRoot);
        return toast;
    }
}
