/*
 * Avatar URLs, display and tap handling for IM entities, held in a single enum instance. Persons
 * go through the account client and NDAvatarLoader. Every other entity gets a content service URL
 * built from its entity name and uri, which is loaded with Universal Image Loader. clickAvatar
 * maps persons, groups and PSP accounts to their own pages and ignores any other entity.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.CloudHost;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.Locale;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * IM中各实体的头像：个人为用户中心的头像（NDAvatarLoader），群组、公众号与助手为内容服务中按实体存放的头像
 */
public enum AvatarManger {
    /**
     * Single enum constant, used as the process-wide instance.
     */
    instance;

    /**
     * @return 头像地址，uri为空时为null
     */
    public String getDisplayUri(MessageEntity entity, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        if (entity == MessageEntity.PERSON) {
            try {
                // A person's uri must be a numeric user id; for a non-numeric uri such as "abc",
                // this returns null.
                return UCManager.getInstance().getAvatarWithUid(Long.parseLong(uri), null, 0);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        // Locale.US keeps lowercasing independent of the device language; for example, GROUP with
        // uri "12" gives cs_host + "/v0.1/download?path=/avatar/group/12.jpg", and a null entity
        // uses the agent folder.
        String folder = entity == null ? "agent" : entity.name().toLowerCase(Locale.US);
        return CloudHost.resolve(AppFactory.instance().getEnvironment("cs_host", "")
                + "/v0.1/download?path=/avatar/" + folder + "/" + uri + ".jpg");
    }

    /**
     * @param circle 是否裁成圆形
     */
    public void displayAvatar(MessageEntity entity, String uri, ImageView imageView, boolean circle) {
        // With no view or no uri, nothing is loaded and the view keeps whatever it showed before.
        if (imageView == null || TextUtils.isEmpty(uri)) {
            return;
        }
        if (entity == MessageEntity.PERSON) {
            NDAvatarDisplay display = NDAvatarLoader.with(imageView.getContext()).uid(uri);
            if (!circle) {
                // NDAvatarLoader draws circular avatars unless told otherwise, so only the square
                // case needs a call.
                display.noCircle();
            }
            display.into(imageView);
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // Initialised on first use with the default configuration and the application context,
            // so the loader does not keep the view's Activity.
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        if (circle) {
            options.displayer(new CircleBitmapDisplayer());
        }
        // Uses getDisplayUri so the loaded URL matches what other callers get for the same entity;
        // the images are cached in memory and on disk.
        loader.displayImage(getDisplayUri(entity, uri), imageView, options.build());
    }

    /**
     * 点击头像：个人打开其主页，公众号打开其资料，群组打开群详情
     */
    public void clickAvatar(MessageEntity entity, String uri, Context context) {
        if (entity == MessageEntity.PERSON) {
            AppFactory.instance().goPage(context, "cmp://com.nd.social.me/me_HomePage?uid=" + uri);
        } else if (entity == MessageEntity.GROUP) {
            // Group avatars open the group detail page with the uri as gid; entities not listed
            // here, including null, do nothing on tap.
            AppFactory.instance().goPage(context, IMComConfig.PAGE_GROUP_DETAIL + "?gid=" + uri);
        } else if (entity == MessageEntity.PSP_AGENT || entity == MessageEntity.PUBLIC_NUMBER) {
            context.startActivity(new Intent(context, PspInfoActivity.class).putExtra(PspInfoActivity.KEY_PSP_URI, uri));
        }
    }
}
