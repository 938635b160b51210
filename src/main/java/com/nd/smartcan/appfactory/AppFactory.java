/*
 * A singleton host for an app built from generated configuration maps. init loads the config,
 * announce, routes and the page table for the language. It then creates by reflection a component
 * for each native announce entry that names an Android class, registers the built-in JS modules,
 * records light apps and initializes the components that are not lazy. Navigation rewrites a url
 * through the routes, finds the owning component by the PageUri plugin and initializes it on
 * demand; the component then either returns a PageWrapper to start or opens the page itself.
 * Events map a name to component and method pairs, which are called by reflection.
 */
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.js.PhotoPickerJsInterface;
import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.appfactory.businessInterface.InewInstance;
import com.nd.smartcan.appfactory.businessInterface.InewInstanceImp;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.dataProvider.DataCenter;
import com.nd.smartcan.appfactory.dynamicModule.DynamicModuleActivity;
import com.nd.smartcan.appfactory.generate.G_app_announce;
import com.nd.smartcan.appfactory.generate.G_app_config;
import com.nd.smartcan.appfactory.generate.G_app_routes;
import com.nd.smartcan.appfactory.generate.G_en_pages_pages;
import com.nd.smartcan.appfactory.generate.G_zhCN_pages_pages;
import com.nd.smartcan.appfactory.js.SysModule;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.security.LightAppClientImpl;
import com.nd.smartcan.appfactory.utils.InvokeJsMethodUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.webview.ImageViewerJsModule;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 应用工厂的宿主：读取生成的配置，创建并初始化 G_app_announce 中程序持有的组件，
 * 按 G_app_routes 改写页面地址后交给所属组件，并把事件分发给注册了它的组件。
 */
public class AppFactory implements IApfPage, IApfEvent, IApfApplication {

    private static final String TAG = "AppFactory";
    /** JS 模块名：InewInstanceImp 持有的缓存 DAO */
    public static final String JS_MODULE_CACHE_DAO = "cachedao";

    /**
     * Created lazily by instance(); because that factory method is synchronized, two concurrent
     * first calls cannot create two instances.
     */
    private static AppFactory sInstance;

    private Context mContext;
    /**
     * Set near the end of init, before components are initialized, and never reset.
     */
    private boolean mInited;
    private Map<String, Object> mConfig;
    private Map<String, Object> mAnnounce;
    private Map<String, Object> mRoutes;
    private Map<String, Object> mPages;
    private IConfigManager mConfigManager;
    /**
     * Maps a component id (namespace.name) to its instance in announce order, which is also the
     * order of initialization and login notices.
     */
    private final Map<String, ComponentBase> mComponents = new LinkedHashMap<>();
    /**
     * Maps an event name to its receivers, each a two-element array of component id then method
     * name; they are called in the order they were registered.
     */
    private final Map<String, List<String[]>> mEvents = new LinkedHashMap<>();
    /**
     * JS modules by name: InewInstance entries dispatch calls themselves, and any other module
     * goes to InvokeJsMethodUtils.
     */
    private final Map<String, Object> mJsModules = new LinkedHashMap<>();
    private final DataCenter mDataCenter = new DataCenter();

    public static synchronized AppFactory instance() {
        if (sInstance == null) {
            sInstance = new AppFactory();
        }
        return sInstance;
    }

    @SuppressWarnings("unchecked")
    public synchronized void init(Context context) {
        mContext = context.getApplicationContext();
        mComponents.clear();
        mEvents.clear();
        mConfig = new G_app_config().createMap();
        mAnnounce = new G_app_announce().createMap();
        mRoutes = new G_app_routes().createMap();
        // The page table depends on the language, so mConfig must be loaded first; any language
        // other than zh-CN falls back to the English table.
        mPages = "zh-CN".equals(getAppLanguageType()) ? new G_zhCN_pages_pages().createMap()
                : new G_en_pages_pages().createMap();
        // ConfigManager reads announce and pages at once, so both must be loaded before it is
        // created.
        mConfigManager = new ConfigManager(mAnnounce, mPages);
        // The announce map must contain a native list. The id joins namespace and name, so
        // namespace a.b and name chat give a.b.chat. An entry with no android class gets no
        // instance, although ConfigManager still has a bean for it.
        for (Object item : (List<Object>) mAnnounce.get("native")) {
            Map<String, Object> entry = (Map<String, Object>) item;
            Map<String, Object> component = (Map<String, Object>) entry.get("component");
            String id = component.get("namespace") + "." + component.get("name");
            Object className = entry.get("android");
            if (className == null || className.toString().isEmpty()) {
                continue;
            }
            try {
                // The class needs a public no-argument constructor; a class missing from the build
                // only logs a warning, so the other components are still created.
                ComponentBase base = (ComponentBase) Class.forName(className.toString()).newInstance();
                base.setId(id);
                mComponents.put(id, base);
            } catch (ClassNotFoundException e) {
                Logger.w(TAG, "component " + id + " is not held: " + className);
            } catch (Exception e) {
                Logger.e(TAG, "component " + id + " can not be created: " + e);
            }
        }
        mJsModules.put(SysModule.MODULE_NAME, new SysModule());
        mJsModules.put(JS_MODULE_CACHE_DAO, InewInstanceImp.getInstance());
        registerJsModule(PhotoPickerJsInterface.MODULE_NAME, new PhotoPickerJsInterface());
        registerJsModule(ImageViewerJsModule.MODULE_NAME, new ImageViewerJsModule());
        // Runs before mInited is set and before any component initializes.
        recordLightApps();
        mInited = true;
        // mInited is already true, so a component checking isInited during its own setup sees the
        // factory as ready. LazyComponentBase instances are skipped here and start on first use
        // through componentOf or triggerEventSync.
        for (ComponentBase base : new ArrayList<>(mComponents.values())) {
            if (!(base instanceof LazyComponentBase)) {
                base.initComponent(mContext);
            }
        }
    }

    /**
     * G_app_announce 的轻应用记入数据库，并在启动时检查其文件
     */
    @SuppressWarnings("unchecked")
    private void recordLightApps() {
        // With no local-h5 list, nothing is recorded and the light-app check is skipped as well.
        Object h5 = mAnnounce.get("local-h5");
        if (h5 == null) {
            return;
        }
        for (Object item : (List<Object>) h5) {
            Map<String, Object> entry = (Map<String, Object>) item;
            Map<String, Object> component = (Map<String, Object>) entry.get("component");
            AnnounceJsonBean bean = new AnnounceJsonBean();
            // String.valueOf turns a missing namespace or name into the text null instead of
            // failing.
            bean.setNamespace(String.valueOf(component.get("namespace")));
            bean.setName(String.valueOf(component.get("name")));
            bean.setVersion((String) entry.get("version"));
            AnnounceJsonBeanOrmDao.insertIfAbsent(bean);
        }
        LightAppClientImpl.getInstance().checkAppWhenInit(mContext);
    }

    /**
     * 注册页面可调用的 JS 模块：module 是带 @JsMethod 方法的对象，或 IJsNewInstance 的类
     * （JS 先以 newInstance 创建它，再调用其方法）
     */
    @SuppressWarnings("unchecked")
    public void registerJsModule(String moduleName, Object module) {
        // Only a Class that implements IJsNewInstance is wrapped; any other value is stored as it
        // is and replaces an earlier module with the same name.
        if (module instanceof Class && IJsNewInstance.class.isAssignableFrom((Class<?>) module)) {
            module = new InewInstanceImp((Class<? extends IJsNewInstance>) module);
        }
        mJsModules.put(moduleName, module);
    }

    /**
     * 同步调用 JS 模块 moduleName 的方法
     */
    public Object invokeJsSync(SmcContext context, String moduleName, String methodName, JSONObject param) {
        // InewInstance modules are checked first; an unknown name returns an error message instead
        // of throwing.
        Object module = mJsModules.get(moduleName);
        if (module instanceof InewInstance) {
            return ((InewInstance) module).invokeJsSDKSync(context, moduleName, methodName, param);
        }
        if (module == null) {
            return ProtocolUtils.getErrorMessage(false, "no js module " + moduleName);
        }
        return InvokeJsMethodUtils.invokeMethodSync(context, methodName, module, param);
    }

    /**
     * 异步调用 JS 模块 moduleName 的方法，结果经 callBack 返回
     */
    public void invokeJsAsync(SmcContext context, String moduleName, String methodName, JSONObject param, IJsCallBack callBack) {
        // Dispatches the same way as invokeJsSync; an unknown module is reported through
        // callBack.fail, so that branch needs a callBack.
        Object module = mJsModules.get(moduleName);
        if (module instanceof InewInstance) {
            ((InewInstance) module).invokeJsSDKAsync(context, moduleName, methodName, param, callBack);
        } else if (module == null) {
            callBack.fail(ProtocolUtils.getErrorMessage(false, "no js module " + moduleName));
        } else {
            InvokeJsMethodUtils.invokeMethodAsyn(context, methodName, module, param, callBack);
        }
    }

    public boolean isInited() {
        return mInited;
    }

    @Override
    public Context getApplicationContext() {
        return mContext;
    }

    public IApfPage getIApfPage() {
        return this;
    }

    public IApfEvent getIApfEvent() {
        return this;
    }

    public IApfApplication getIApfApplication() {
        return this;
    }

    public IConfigManager getConfigManager() {
        return mConfigManager;
    }

    /**
     * @return 组件间的数据中心
     */
    public DataCenter getDataCenter() {
        return mDataCenter;
    }

    /**
     * @return 页面表：页面 id 或模板地址 -> 页面
     */
    public Map<String, Object> getPages() {
        return mPages;
    }

    /**
     * @return 应用语言：设备语言在 language_default 中的对应项，否则其 default
     */
    @SuppressWarnings("unchecked")
    public String getAppLanguageType() {
        // find searches the whole config, so language_default may sit at any depth; if it is
        // missing, defaults is null and the lookup below throws.
        Map<String, Object> defaults = (Map<String, Object>) find(mConfig, "language_default");
        Locale locale = Locale.getDefault();
        // Tries the full tag, then the bare language: for locale zh-CN it tries zh-CN, then zh,
        // and if neither matches it uses the default entry (or the text null when that is
        // missing).
        for (String key : new String[]{locale.toLanguageTag(), locale.getLanguage()}) {
            Object value = defaults.get(key);
            if (value != null) {
                return value.toString();
            }
        }
        return String.valueOf(defaults.get("default"));
    }

    public String getEnvironment(String key) {
        return getEnvironment(key, null);
    }

    public String getEnvironment(String key, String defaultValue) {
        Object value = find(mConfig, key);
        // Only string values count; a number, a map or a missing key gives defaultValue.
        return value instanceof String ? (String) value : defaultValue;
    }

    /**
     * 深度优先查找键的第一个值
     */
    @SuppressWarnings("unchecked")
    private static Object find(Object node, String key) {
        // A map's own key wins over any nested one, so in {a:{k:1}, k:2} the key k gives 2.
        // Otherwise the map's values are searched in order and the first non-null value found at
        // any depth is returned. A key mapped to null returns null, and the parent then keeps
        // searching the siblings.
        if (node instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) node;
            if (map.containsKey(key)) {
                return map.get(key);
            }
            node = map.values();
        }
        if (node instanceof Iterable) {
            for (Object child : (Iterable<Object>) node) {
                Object value = find(child, key);
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

    public ComponentBase getComponent(String componentId) {
        return mComponents.get(componentId);
    }

    public boolean componentExist(String componentId) {
        return mComponents.containsKey(componentId);
    }

    /**
     * 按 G_app_routes 改写地址，参数保留
     */
    public String rewrite(String pageUrl) {
        // Only the part before the first ? is looked up, so with a route from /old to /new the url
        // /old?x=1 becomes /new?x=1. An unrouted url comes back unchanged, and a route target is
        // not rewritten again.
        int index = pageUrl.indexOf('?');
        String base = index < 0 ? pageUrl : pageUrl.substring(0, index);
        Object target = mRoutes.get(base);
        return target == null ? pageUrl : target + (index < 0 ? "" : pageUrl.substring(index));
    }

    /**
     * initComponent is called on every lookup, which is how lazy components first start.
     */
    private ComponentBase componentOf(PageUri pageUri) {
        ComponentBase base = mComponents.get(pageUri.getPlugin());
        if (base != null) {
            base.initComponent(mContext);
        }
        return base;
    }

    @Override
    public boolean urlAvailable(String pageUrl) {
        // Null gives false; otherwise the rewritten url is checked only for its plugin being held,
        // not for the component having that page.
        return pageUrl != null && componentExist(new PageUri(rewrite(pageUrl)).getPlugin());
    }

    public boolean isValidPageUrl(String pageUrl) {
        return urlAvailable(pageUrl);
    }

    /**
     * @return 页面地址的组件存在时为true，没有地址时为false
     */
    public boolean isValidPageUrl(PageUri pageUri) {
        return pageUri != null && urlAvailable(pageUri.getPageUrl());
    }

    /**
     * 告知页面不可用：页面所属的组件不在程序中，或组件没有这个页面
     */
    public void showPageNotAvailable(Context context, PageUri pageUri) {
        Toast.makeText(context, context.getString(R.string.appfactory_page_not_available, pageUri.getPageUrl()), Toast.LENGTH_LONG).show();
    }

    @Override
    public void goPage(Context context, String pageUrl) {
        // A null url is passed to PageUri without being rewritten, because rewrite would throw on
        // null.
        PageUri pageUri = new PageUri(pageUrl == null ? null : rewrite(pageUrl));
        ComponentBase base = componentOf(pageUri);
        if (base == null) {
            Logger.w(TAG, "no component for " + pageUri.getPageUrl());
            // A plugin listed in the android_app_bundles value (comma separated, spaces around
            // commas ignored; for example a.b , c.d lists a.b and c.d) opens
            // DynamicModuleActivity; any other missing plugin shows the not-available toast.
            if (!pageUri.getPlugin().isEmpty()
                    && Arrays.asList(getEnvironment("android_app_bundles", "").split("\\s*,\\s*")).contains(pageUri.getPlugin())) {
                // 动态模块：由其页面请求安装模块
                Intent intent = new Intent(context, DynamicModuleActivity.class).putExtra("component_id", pageUri.getPlugin());
                context.startActivity(context instanceof Activity ? intent : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
            showPageNotAvailable(context, pageUri);
            return;
        }
        PageWrapper wrapper = base.getPage(context, pageUri);
        if (wrapper == null) {
            base.goPage(context, pageUri);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, wrapper.getClassName());
        // Url parameters are added first and wrapper parameters after them, so the wrapper's value
        // wins when both use the same key.
        for (Map.Entry<String, String> param : pageUri.getParam().entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, String> param : wrapper.getParam().entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // Unlike goPage, a missing component is ignored silently and the listener is never called.
        PageUri target = new PageUri(rewrite(pageUri.getPageUrl()));
        ComponentBase base = componentOf(target);
        if (base != null) {
            base.goPageForResult(target, callBackListener);
        }
    }

    /**
     * 登录后通知已初始化的组件
     */
    public void loginIn(MapScriptable data) {
        // Only components that are already initialized are told, so a lazy component that has not
        // been used misses the login; logOut follows the same rule.
        for (ComponentBase base : new ArrayList<>(mComponents.values())) {
            if (base.isInited()) {
                base.loginInEvent(data);
            }
        }
    }

    /**
     * 退出登录后通知已初始化的组件
     */
    public void logOut(MapScriptable data) {
        for (ComponentBase base : new ArrayList<>(mComponents.values())) {
            if (base.isInited()) {
                base.logOutEvent(data);
            }
        }
    }

    public void registerEvent(Context context, String eventName, String componentId, String methodName) {
        registerEvent(context, eventName, componentId, methodName, false);
    }

    /**
     * 组件 componentId 的 methodName(Context, MapScriptable) 接收事件 eventName
     */
    public synchronized void registerEvent(Context context, String eventName, String componentId, String methodName, boolean sync) {
        // The receiver list is created on first use; a pair that is already registered is ignored,
        // so registering twice does not call the handler twice.
        List<String[]> receivers = mEvents.get(eventName);
        if (receivers == null) {
            receivers = new ArrayList<>();
            mEvents.put(eventName, receivers);
        }
        for (String[] receiver : receivers) {
            if (receiver[0].equals(componentId) && receiver[1].equals(methodName)) {
                return;
            }
        }
        receivers.add(new String[]{componentId, methodName});
    }

    @Override
    public void triggerEvent(Context context, String eventName, MapScriptable param) {
        triggerEventSync(context, eventName, param);
    }

    /**
     * @return 各接收方的结果，没有接收方时为 null
     */
    @Override
    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param) {
        List<String[]> receivers;
        // The receivers are copied under the lock and called outside it, so handlers run without
        // the lock and registrations made meanwhile do not change this round.
        synchronized (this) {
            receivers = mEvents.get(eventName);
            if (receivers == null) {
                return null;
            }
            receivers = new ArrayList<>(receivers);
        }
        List<MapScriptable> results = new ArrayList<>();
        for (String[] receiver : receivers) {
            // A receiver whose component is not held is skipped; the others are initialized first,
            // so a lazy component starts on its first event.
            ComponentBase base = mComponents.get(receiver[0]);
            if (base == null) {
                continue;
            }
            base.initComponent(mContext);
            try {
                // The handler must be a public method taking exactly (Context, MapScriptable); a
                // missing method or a handler that throws is logged and skipped, and only
                // MapScriptable results are collected.
                Method method = base.getClass().getMethod(receiver[1], Context.class, MapScriptable.class);
                Object result = method.invoke(base, context, param);
                if (result instanceof MapScriptable) {
                    results.add((MapScriptable) result);
                }
            } catch (Exception e) {
                Logger.e(TAG, "event " + eventName + " to " + receiver[0] + "." + receiver[1] + " failed: " + e);
            }
        }
        // A registered event with no results gives an empty array, unlike the null returned for an
        // event that was never registered.
        return results.toArray(new MapScriptable[0]);
    }
}
