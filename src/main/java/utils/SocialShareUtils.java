/*
 * Checks whether the share component is present and starts a share. It packs the title, content,
 * image, target URL and cmp URL into a MapScriptable and triggers event_post_share through
 * AppFactory, which passes the data to that component.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;

/**
 * 社交分享：分享的开关与发起分享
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
        // The share option is offered only when the app factory reports the share component
        // exists.
        return AppFactory.instance().componentExist(SHARE_COMPONENT_ID);
    }

    /**
     * 经 event_post_share 交给分享组件；没有图片链接时用图片 dentryId 的下载地址
     */
    public static void startShare(Activity activity, String title, String content, String imageUrl,
                                  String imageDentryId, String webUrl, String cmpUrl) {
        if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(imageDentryId)) {
            // The image link falls back to a 160-size content service download URL for the dentry
            // id. This happens only when no link was given and a dentry id exists; otherwise the
            // given imageUrl, possibly empty, is used.
            imageUrl = CsManager.getDownCsUrlByRangeDen(imageDentryId, CsManager.CS_FILE_SIZE.SIZE_160);
        }
        // The keys are the event's contract with the share component, and the calling activity is
        // included as share_activity_inst.
        MapScriptable<String, Object> map = new MapScriptable<>();
        map.put("share_activity_inst", activity);
        map.put("share_title", title);
        map.put("share_content", content);
        map.put("share_image_url", imageUrl);
        map.put("share_target_url", webUrl);
        map.put("share_cmp_url", cmpUrl);
        AppFactory.instance().triggerEvent(activity, "event_post_share", map);
    }
}
