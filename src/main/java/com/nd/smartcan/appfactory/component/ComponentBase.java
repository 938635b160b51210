/*
 * Base class for framework components: it holds the component id and Context, runs the init hooks
 * once, and reads component settings through AppFactory's config manager. initComponent stores the
 * Context, then calls onInit, afterInit and afterInitByAsyn in that order on the calling thread;
 * all hooks do nothing by default. Property getters look up the service bean for the id, so setId
 * must come first. getPropertyImage also needs initComponent to have set the Context.
 */
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 组件基类。框架按 G_app_announce 创建组件，设置其 id（namespace.name）后依次调用
 * onInit、afterInit、afterInitByAsyn，页面地址交给 getPage 或 goPage。
 */
public abstract class ComponentBase {

    private String mId;
    private Context mContext;
    private boolean mInited;

    public final void setId(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 只初始化一次
     */
    public final synchronized void initComponent(Context context) {
        if (mInited) {
            return;
        }
        // The flag is set before the hooks run, so a hook that calls initComponent again returns
        // at once. A hook that throws still leaves the component marked as initialised.
        mInited = true;
        // Stored before onInit so that every hook can use getContext().
        mContext = context;
        onInit();
        afterInit();
        afterInitByAsyn();
    }

    public boolean isInited() {
        return mInited;
    }

    public void onInit() {
    }

    public void afterInit() {
    }

    public void afterInitByAsyn() {
    }

    public void onDestroy() {
    }

    public void loginInEvent(MapScriptable data) {
    }

    public void logOutEvent(MapScriptable data) {
    }

    /**
     * 由组件自己打开页面
     */
    public abstract void goPage(Context context, PageUri pageUri);

    /**
     * @return 交给框架打开的页面，由组件自己处理时为 null
     */
    public abstract PageWrapper getPage(Context context, PageUri pageUri);

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    /**
     * @return 应用的运行环境（G_app_config 的 env）
     */
    public String getEnvironment() {
        return AppFactory.instance().getEnvironment("env");
    }

    /**
     * @return 组件的配置（各页面 properties 的合集）
     */
    public IConfigBean getComponentConfigBean() {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(mId);
    }

    public String getProperty(String key) {
        return getProperty(key, null);
    }

    public String getProperty(String key, String defaultValue) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(mId);
        // A component without a service bean gets defaultValue for every key.
        return bean == null ? defaultValue : bean.getProperty(key, defaultValue);
    }

    public boolean getPropertyBool(String key, boolean defaultValue) {
        String value = getProperty(key, null);
        // Missing or empty values give defaultValue. Otherwise only "true" in any letter case
        // gives true, so "TRUE" is true and "yes" is false.
        return value == null || value.isEmpty() ? defaultValue : Boolean.parseBoolean(value);
    }

    /**
     * @return 属性所指的页面地址，没有配置时为 defaultValue
     */
    public PageUri getPropertyPageUri(String key, PageUri defaultValue) {
        String value = getProperty(key, null);
        return value == null || value.isEmpty() ? defaultValue : new PageUri(value);
    }

    /**
     * @return 属性所指的图片（drawable 资源名），没有配置或不是位图时为 null
     */
    public BitmapDrawable getPropertyImage(String key) {
        String value = getProperty(key, null);
        if (value == null || value.isEmpty()) {
            return null;
        }
        // The property holds a drawable resource name, looked up in this app's own package; 0
        // means there is no such resource.
        int id = mContext.getResources().getIdentifier(value, "drawable", mContext.getPackageName());
        if (id == 0) {
            return null;
        }
        Drawable drawable = mContext.getResources().getDrawable(id);
        // Drawables of other types, such as shape drawables, also give null.
        return drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null;
    }
}
