/*
 * Toasts the cloudalbum_page_not_held message filled in with the clicked view's text. The view
 * must be a TextView, such as a Button, or the cast throws.
 */
package com.nd.module_cloudalbum;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 示例页中打开第一版没有的相册页面的按钮：提示该页面（按钮上的名字）未提供。
 */
abstract class AlbumPageNotHeldListener implements View.OnClickListener {

    private final Context context;

    AlbumPageNotHeldListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(context, context.getString(R.string.cloudalbum_page_not_held, ((TextView) v).getText()), Toast.LENGTH_LONG).show();
    }
}
