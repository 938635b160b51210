/*
 * Registers two menu-share events at init and routes each to a handler. shareOnMenu parses a
 * ShareInfo from JSON and, depending on the helper's QR-code switch, either opens the QR-code page
 * or passes the fields to postShare. socialShareOnMenu reads the share fields straight from the
 * parameter map. postShare first checks that the social share component exists, then fires the
 * post-share event with the fields under its own key names.
 */
package com.nd.hy.android.share;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.view.EleShareQrCodeActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 学习分享组件 com.nd.sdp.component.elearning-share：收到分享事件后以二维码分享课程，
 * 或把分享交给社交分享组件（com.nd.social.socialShare，经 event_post_share，同社交模块发起分享）
 */
public class ShareComponent extends ComponentBase {

    public static final String EVENT_SHARE_ON_MENU = "event_ele_share_on_menu";
    public static final String EVENT_SOCIAL_SHARE_ON_MENU = "event_ele_social_share_on_menu";
    public static final String SOCIAL_SHARE_COMPONENT = "com.nd.social.socialShare";
    public static final String EVENT_POST_SHARE = "event_post_share";

    @Override
    public void onInit() {
        // The handler methods are named by string here, so renaming shareOnMenu or
        // socialShareOnMenu requires changing these strings too.
        AppFactory.instance().registerEvent(getContext(), EVENT_SHARE_ON_MENU, getId(), "shareOnMenu");
        AppFactory.instance().registerEvent(getContext(), EVENT_SOCIAL_SHARE_ON_MENU, getId(), "socialShareOnMenu");
    }

    /**
     * This component supplies no pages: goPage does nothing and getPage returns null.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /**
     * message 为 ShareInfo 的 JSON：二维码分享开着时打开课程二维码页，否则交给社交分享
     */
    public void shareOnMenu(Context context, MapScriptable param) {
        // The JSON string under message is mapped onto ShareInfo's field names, so keys such as
        // component_url must match those fields exactly.
        ShareInfo shareInfo = new Gson().fromJson((String) param.get("message"), ShareInfo.class);
        if (EleShareAppHelper.getInstance().isShareQrcode()) {
            EleShareQrCodeActivity.start(context, shareInfo);
        } else {
            postShare(context, shareInfo.getShareTitle(), shareInfo.getShareContent(), shareInfo.getImgUrl(),
                    shareInfo.getShareWeblink(), shareInfo.getComponent_url());
        }
    }

    /**
     * 参数为 shareTitle、shareContent、shareImgURL、shareJumpWebURL、shareJumpCmpURL
     */
    public void socialShareOnMenu(Context context, MapScriptable param) {
        postShare(context, (String) param.get("shareTitle"), (String) param.get("shareContent"),
                (String) param.get("shareImgURL"), (String) param.get("shareJumpWebURL"), (String) param.get("shareJumpCmpURL"));
    }

    private void postShare(Context context, String title, String content, String imageUrl, String webUrl, String cmpUrl) {
        // With no social share component present, the user gets a toast and no event is fired.
        if (AppFactory.instance().getComponent(SOCIAL_SHARE_COMPONENT) == null) {
            Toast.makeText(context, R.string.ele_share_no_platform, Toast.LENGTH_SHORT).show();
            return;
        }
        MapScriptable<String, Object> map = new MapScriptable<>();
        // The calling context travels in the map under share_activity_inst, alongside the text
        // fields.
        map.put("share_activity_inst", context);
        map.put("share_title", title);
        map.put("share_content", content);
        map.put("share_image_url", imageUrl);
        map.put("share_target_url", webUrl);
        map.put("share_cmp_url", cmpUrl);
        AppFactory.instance().triggerEvent(context, EVENT_POST_SHARE, map);
    }
}
