/*
 * Static accessors for Weibo code. User id, guest state and org id are read from UCManager on each
 * call, while the image options are built once and cached. applicationContext stays null until
 * WeiboComponent.onInit sets it.
 */
package com.nd.weibo;

import android.content.Context;

import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 微博的全局设置：当前用户、所在组织与图片加载选项
 */
public final class GlobalSetting {

    /** 微博组件初始化时设为应用的 Context */
    public static Context applicationContext;

    private static DisplayImageOptions sWeiboCacheOpt;

    private GlobalSetting() {
    }

    public static long getUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public static boolean isGuestMode() {
        return UCManager.getInstance().isGuest();
    }

    /**
     * @return 当前用户所在组织的 id，不在组织中时为 0
     */
    public static long getVirtualOrgId() {
        // A missing logged-in user gives 0 here, and a user without an organization gives 0 at the
        // next step.
        if (UCManager.getInstance().getCurrentUser() == null) {
            return 0;
        }
        Organization org = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
        return org == null ? 0 : org.getOrgId();
    }

    /**
     * @return 虚拟组织的 id：本应用没有虚拟组织（VORGManager 的名字为空），为 0
     */
    public static long getVirtualVOrgId() {
        return 0;
    }

    /**
     * @return 微博图片的加载选项：存入内存与磁盘缓存
     */
    public static DisplayImageOptions getWeiboCacheOpt() {
        // The options are built on first use, and the same instance is then returned to every
        // caller.
        if (sWeiboCacheOpt == null) {
            sWeiboCacheOpt = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        return sWeiboCacheOpt;
    }

    /**
     * @return 长按大图的菜单：保存图片、识别二维码
     */
    public static OnPictureLongClickListener getPicLongClickListener(Context context) {
        // A new listener is built on each call, with the save item added before the QR-detect
        // item.
        return new PluginPictureLongClickListener.Builder()
                .addLongClickItem(new SaveClickItem())
                .addLongClickItem(new QRDetectClickItem())
                .build();
    }
}
