/*
 * Settings page of the business albums; the only member it adds is start.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 公司相册的设置页（第一版只有其入口）。
 */
public class CloudalbumBusinessSettingActivity extends CloudalbumAbsActivity {

    /**
     * Both extras are stored as given under fixed keys, null included.
     */
    public static void start(Context context, String ownerUri, String ownerType) {
        Intent intent = new Intent(context, CloudalbumBusinessSettingActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        context.startActivity(intent);
    }
}
