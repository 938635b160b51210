/*
 * Initialises a component on demand by its id, using the application Context.
 */
package com.nd.smartcan.appfactory.lazyInit;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * 延迟组件的初始化
 */
public final class LazyInitUtils {

    private LazyInitUtils() {
    }

    public static void initLazyComponentBase(String componentId) {
        ComponentBase component = AppFactory.instance().getComponent(componentId);
        if (component != null) {
            // initComponent runs its hooks only once, so repeated calls return without rerunning
            // them; an unknown id does nothing.
            component.initComponent(AppFactory.instance().getApplicationContext());
        }
    }
}
