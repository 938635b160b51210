/*
 * Fires a named event between components with a MapScriptable payload. The event is sent either
 * without waiting or synchronously, returning an array of MapScriptable results.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 组件间事件
 */
public interface IApfEvent {
    void triggerEvent(Context context, String eventName, MapScriptable param);

    MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param);
}
