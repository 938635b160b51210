/*
 * App-factory component for the profile home page. afterInit sets up avatar loading and starts an
 * update check; the result lands in a static flag and, when true, is also sent to the home page as
 * a local broadcast. getPage supplies the me page as a tab-type page. goPage starts the others
 * page for a uid and reports any other page as unavailable.
 */
package com.nd.android.meui.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.android.meui.activity.MeHomePageActivity;
import com.nd.android.meui.task.CheckAppUpdateTask;
import com.nd.android.meui.util.HeadImageLoader;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 个人主页组件：me 为用户自己的主页（作为 tab 页），others 为 uid 给出的用户的主页，别的页面不可用；
 * 初始化时检查应用更新，有新版本时通知主页（设置项显示红点）
 */
public class MeComponent extends ComponentBase {

    public static final String PAGE_ME = "me";
    public static final String PAGE_OTHERS = "others";

    /**
     * Written from the update check's callback, and false until that callback runs.
     */
    public static boolean sHasNewVersion = false;

    @Override
    public void afterInit() {
        super.afterInit();
        HeadImageLoader.initImageLoader(getContext());
        new CheckAppUpdateTask(getContext(), new CheckAppUpdateTask.ICheckAppUpdateListener() {
            @Override
            public void onResult(boolean hasUpdate) {
                // Set even when false, so a later check can clear it.
                sHasNewVersion = hasUpdate;
                if (hasUpdate) {
                    // Broadcast only when there is a new version, and through
                    // LocalBroadcastManager, so it stays within this app.
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(MeHomePageActivity.ACTION_NEW_VERSION));
                }
            }
        }).execute();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (PAGE_ME.equals(pageUri.getPageName())) {
            PageWrapper wrapper = new PageWrapper(MeHomePageActivity.class.getName());
            wrapper.setParam(MeHomePageActivity.EXTRA_PAGE_TYPE, MeHomePageActivity.PAGE_TYPE_TAB);
            return wrapper;
        }
        // Every page other than me, including others, gets null here.
        return null;
    }

    /**
     * others：主页读的 uid 是 long
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (PAGE_OTHERS.equals(pageUri.getPageName())) {
            Intent intent = new Intent(context, MeHomePageActivity.class);
            // The uid parameter is parsed with Long.parseLong, so a missing or non-numeric uid
            // throws NumberFormatException.
            intent.putExtra("uid", Long.parseLong(pageUri.getParam("uid")));
            if (!(context instanceof Activity)) {
                // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            // the other pages of the announced component (reward, ...) are not in the first commit
            AppFactory.instance().showPageNotAvailable(context, pageUri);
        }
    }
}
