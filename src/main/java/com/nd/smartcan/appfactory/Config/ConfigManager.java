/*
 * Builds all per-component configuration once, in the constructor, from the announce map and the
 * page table. Each native and local-h5 component gets an empty bean, and each local-h5 host is
 * indexed to its component id. Each page's properties are merged into its component's bean and are
 * also kept alone under the page key. The getters only read these maps, and getComIdByHost tries
 * host prefixes before parsing the url.
 */
package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 由 G_app_announce 与页面表生成的配置：每个组件的属性是它各页面 properties 的合集
 */
public class ConfigManager implements IConfigManager {

    private final Map<String, ConfigBean> mBeans = new LinkedHashMap<>();
    private final Map<String, String> mLightAppHosts = new LinkedHashMap<>();
    private final Map<String, ConfigBean> mPageBeans = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public ConfigManager(Map<String, Object> announce, Map<String, Object> pages) {
        // The native list must exist in announce; a missing key makes the cast give null and the
        // loop throw NullPointerException.
        for (Object entry : (List<Object>) announce.get("native")) {
            Map<String, Object> component = (Map<String, Object>) ((Map<String, Object>) entry).get("component");
            String id = component.get("namespace") + "." + component.get("name");
            mBeans.put(id, new ConfigBean(id));
        }
        Object h5 = announce.get("local-h5");
        if (h5 != null) {
            for (Object entry : (List<Object>) h5) {
                Map<String, Object> app = (Map<String, Object>) entry;
                Map<String, Object> component = (Map<String, Object>) app.get("component");
                String id = component.get("namespace") + "." + component.get("name");
                mBeans.put(id, new ConfigBean(id));
                Object host = app.get("host");
                if (host != null && !host.toString().isEmpty()) {
                    mLightAppHosts.put(host.toString(), id);
                }
            }
        }
        // Pages merge in the page table's order, so when two pages of one component share a key,
        // the later page's value wins in the component bean.
        for (Map.Entry<String, Object> entry : pages.entrySet()) {
            Map<String, Object> page = (Map<String, Object>) entry.getValue();
            Map<String, Object> component = (Map<String, Object>) page.get("component");
            Object properties = page.get("properties");
            if (component == null || !(properties instanceof Map)) {
                continue;
            }
            String id = component.get("namespace") + "." + component.get("name");
            ConfigBean bean = mBeans.get(id);
            // A page may name a component that announce lacks; it still gets a bean, so its
            // properties are kept.
            if (bean == null) {
                bean = new ConfigBean(id);
                mBeans.put(id, bean);
            }
            bean.getProperties().putAll((Map<String, Object>) properties);
            ConfigBean pageBean = new ConfigBean(id);
            pageBean.getProperties().putAll((Map<String, Object>) properties);
            mPageBeans.put(entry.getKey(), pageBean);
        }
    }

    @Override
    public IConfigBean getServiceBean(String componentId) {
        return mBeans.get(componentId);
    }

    @Override
    public IConfigBean getComponentConfigBean(String componentId) {
        return mBeans.get(componentId);
    }

    @Override
    public IConfigBean getPageConfigBean(String pageUrl) {
        return mPageBeans.get(pageUrl);
    }

    @Override
    public String getComIdByHost(String url) {
        if (url == null) {
            return null;
        }
        // Hosts are tried in insertion order by plain prefix match, so the first listed host that
        // prefixes the url wins even if a longer one also matches.
        for (Map.Entry<String, String> entry : mLightAppHosts.entrySet()) {
            if (url.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        String id = WebViewUtils.getComponentIdByUrl(url);
        // A parsed id counts only when a bean exists for it.
        return id != null && mBeans.containsKey(id) ? id : null;
    }
}
