/*
 * Gives extensions the Android Context of the screen hosting them.
 */
package com.nd.android.im.extend.interfaces.context;

import android.content.Context;

/**
 * 扩展点所在的界面
 */
public interface IContext {
    Context getContext();
}
