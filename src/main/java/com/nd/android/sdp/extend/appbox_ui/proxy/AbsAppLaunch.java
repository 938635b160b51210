/*
 * Base for app launchers. launchApp returns false for a null context or app and otherwise hands
 * both to the subclass's _launchApp. getUri and securityStartActivity give subclasses a shared way
 * to expand URI placeholders and to start an activity without a launch failure propagating.
 */
package com.nd.android.sdp.extend.appbox_ui.proxy;

import android.content.Context;
import android.content.Intent;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import utils.urlParam.UrlMacroparameterUtils;

/**
 * App启动基类
 */

public abstract class AbsAppLaunch
{
    private static final String TAG = "AbsAppLaunch";


    /**
     * Any exception from startActivity, such as ActivityNotFoundException, is caught and shown as
     * a launch-error toast, so the caller sees no other sign of failure.
     */
    public void securityStartActivity(Context ctx, Intent intent){
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            AppUtil.showToast(ctx, R.string.appbox_tip_app_launch_error);
            e.printStackTrace();
        }
    }

    /**
     * 根据给定的应用实体对象，启动应用
     * @param context
     * @param app
     * @return  如果应用已经启动，则返回true；否则返回false
     */
    public final boolean launchApp(Context context, AppCategoryItem app){
        if(null == context || null == app){
            return false;
        }

        // Implementations can rely on both arguments being non-null.
        return _launchApp(context, app);
    }


    protected abstract boolean _launchApp(Context context, AppCategoryItem app);


    /**
     * 对appbox和微应用启动时uri的处理。<br/>
     * @param pUrl
     * @return
     */
    public final String getUri(String pUrl){
        // UriReplaceHelper's uid, key, auth and nickname placeholders are expanded first. The
        // macro utility then runs on that result with toUid set to the current uid.
        String result = UriReplaceHelper.replaceUriParam(pUrl);
        // 宏参数的统一处理
        UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
        urlParamValue.toUid = AppUtil.getUid();
        result = UrlMacroparameterUtils.replaceUrlParam(result, urlParamValue);
        Logger.i(TAG,"uri : " + pUrl);

        return result;
    }
}
