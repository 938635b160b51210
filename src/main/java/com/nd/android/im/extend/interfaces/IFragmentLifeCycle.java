/*
 * Extension hook invoked at each lifecycle stage of an IM screen, with every callback receiving
 * that screen's IContext.
 */
package com.nd.android.im.extend.interfaces;

import com.nd.android.im.extend.interfaces.context.IContext;

/**
 * 跟随IM界面生命周期的扩展（由manifest的meta-data或注解注入）
 */
public interface IFragmentLifeCycle {
    void onCreate(IContext context);

    void onActivityCreated(IContext context);

    void onResume(IContext context);

    void onPause(IContext context);

    void onDestroy(IContext context);
}
