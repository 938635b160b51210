/*
 * Holds one process-wide default censor delegate, created together with the class, so every caller
 * of INSTANCE().getDefault() gets the same DefaultCensorActionDelegate object.
 */
package com.nd.ele.android.note.usecase.censor;

import com.nd.module_texteditor.framework.censor.action.CensorActionDelegate;
import com.nd.module_texteditor_censor_plugin.sdk.DefaultCensorActionDelegate;

/**
 * 笔记编辑框共用的敏感词审核：审核插件的默认审核
 */
public final class GlobalCensorDelegate {

    private static final GlobalCensorDelegate INSTANCE = new GlobalCensorDelegate();

    private final CensorActionDelegate mDefault = new DefaultCensorActionDelegate();

    private GlobalCensorDelegate() {
    }

    public static GlobalCensorDelegate INSTANCE() {
        return INSTANCE;
    }

    public CensorActionDelegate getDefault() {
        return mDefault;
    }
}
