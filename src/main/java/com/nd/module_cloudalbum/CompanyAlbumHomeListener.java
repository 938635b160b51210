/*
 * On click, reads the owner uri and owner type extras from the host activity's current intent and
 * starts CloudalbumBusinessActivity with them through the stored context. A missing extra is
 * passed on as null.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.module_cloudalbum.ui.activity.CloudalbumBusinessActivity;

/**
 * 示例页的公司相册主页按钮：以示例页的相册拥有者打开公司相册。
 */
class CompanyAlbumHomeListener implements View.OnClickListener {

    private final Context context;
    private final Activity activity;

    CompanyAlbumHomeListener(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getIntent();
        CloudalbumBusinessActivity.start(context, intent.getStringExtra("cloudalbum_key_owner_uri"),
                intent.getStringExtra("cloudalbum_key_owner_type"));
    }
}
