/*
 * Looks up one module switch by its type.
 */
package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;

import java.util.List;

/**
 * 课程页模块的开关
 */
public final class MapPlatformUtil {

    private MapPlatformUtil() {
    }

    public static boolean isEnabled(List<? extends ModulSettingVo> modulSettings, String type) {
        if (modulSettings != null) {
            for (ModulSettingVo modulSetting : modulSettings) {
                // The first matching setting decides, even if a later duplicate disagrees.
                // Settings with a null type are skipped, type itself must not be null, and no
                // match or a null list gives false.
                if (type.equals(modulSetting.getType())) {
                    return modulSetting.getStatus() == 1;
                }
            }
        }
        return false;
    }
}
