/*
 * Shows or hides the battery-optimization tip in a conversation-list header. Below Android 6.0, or
 * when the app is already exempt, the tip is hidden. Otherwise tapping it opens the system request
 * to ignore battery optimizations for this package and hides the tip.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import com.nd.app.factory.women.voice.R;

/**
 * 后台运行权限：应用受电池优化限制时，会话列表头部提示用户允许其在后台运行，以便及时收到消息
 */
public class BgPermissionHelper {

    public static void initBgPrivilegeHeader(View headerView) {
        final View tip = headerView.findViewById(R.id.tv_bg_permission_tip);
        final Context context = headerView.getContext();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The version check comes first because isIgnoringBatteryOptimizations exists only from
        // API 23; the || stops the call on older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
            tip.setVisibility(View.GONE);
            return;
        }
        tip.setVisibility(View.VISIBLE);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
                // Hidden at once on tap; it reappears only if the header is set up again while the
                // app is still restricted.
                tip.setVisibility(View.GONE);
            }
        });
    }
}
