package utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 社交分享的开关
 */
public final class SocialShareUtils {

    /** 分享组件（G_app_announce 的 com.nd.social.socialShare） */
    public static final String SHARE_COMPONENT_ID = "com.nd.social.socialShare";

    private SocialShareUtils() {
    }

    /**
     * @return 程序持有分享组件时才提供分享
     */
    public static boolean showShareBtnAble(Context context) {
        return AppFactory.instance().componentExist(SHARE_COMPONENT_ID);
    }
}
