/*
 * Asks the app factory whether the note component, identified by its fixed id, is present, so
 * callers can branch on note support.
 */
package com.nd.ele.android.measure.problem.utils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 应用是否持有作答用到的其他组件
 */
public final class ComponentUtil {

    public static final String NOTE_COMPONENT_ID = "com.nd.sdp.component.ele-note";

    private ComponentUtil() {
    }

    public static boolean isNoteComponentExist() {
        return AppFactory.instance().componentExist(NOTE_COMPONENT_ID);
    }
}
