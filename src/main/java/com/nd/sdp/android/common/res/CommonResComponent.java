/*
 * Component hooks for the common resources. onInit prepares skins, remembered settings and
 * activity lifecycle tracking from the component's context. Login and logout both point FontPref
 * at whatever user id UcUserService reports at that moment.
 */
package com.nd.sdp.android.common.res;

import android.app.Application;
import android.content.Context;

import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.android.common.res.manager.CommonActivityLifeCycleMananger;
import com.nd.sdp.android.common.res.setting.RememberHolder;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 通用皮肤组件(com.nd.sdp.common_skin_component)：启动时初始化皮肤、设置记忆和 Activity 生命周期管理，登录后切换字号的用户
 */
public class CommonResComponent extends ComponentBase {

    @Override
    public void onInit() {
        Context context = getContext();
        // These init calls must run before anything reads skin resources or RememberHolder;
        // CommonSkinUtils and RememberHolder.getInt depend on them.
        SkinManager.getInstance().init(context);
        RememberHolder.INSTANCE.init(context);
        CommonActivityLifeCycleMananger.INSTANCE.init((Application) context.getApplicationContext());
    }

    /**
     * 字号按用户保存：登录、退出后换成当前用户
     */
    @Override
    public void loginInEvent(MapScriptable data) {
        FontPref.setUserId(new UcUserService().getUserId());
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        // Logout uses the same lookup as login, so the font settings switch to whichever id the
        // account client reports after logout.
        FontPref.setUserId(new UcUserService().getUserId());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    /**
     * This component offers no pages: goPage does nothing and getPage returns null.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
